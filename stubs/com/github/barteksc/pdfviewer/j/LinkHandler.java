// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): the LinkHandler that the tree's renamed copies (j.DefaultLinkHandler, k.EventDispatcher) name.
package com.github.barteksc.pdfviewer.j;

import com.github.barteksc.pdfviewer.l.LinkTapEvent;

/** Handles a tap on a link in the document. */
public interface LinkHandler {
    void handleLinkTap(LinkTapEvent event);
}
