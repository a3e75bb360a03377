/*
 * Carries a tapped link to handlers. The constructor accepts tap and document coordinates and the
 * mapped link rectangle, but stores only the link.
 */
package com.github.barteksc.pdfviewer.l;

import android.graphics.RectF;

public class LinkTapEvent {

    public LinkTapEvent(float x, float y, float documentX, float documentY, RectF mappedLinkRect,
                        com.shockwave.pdfium.PdfDocument.Link link) {
        this.link = link;
    }

    public com.shockwave.pdfium.PdfDocument.Link getLink() {
        return link;
    }

    private com.shockwave.pdfium.PdfDocument.Link link;

}
