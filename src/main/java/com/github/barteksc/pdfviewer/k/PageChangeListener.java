/*
 * Receives the new current page together with the document's total page count.
 */
package com.github.barteksc.pdfviewer.k;

public interface PageChangeListener {
    void onPageChanged(int page, int pageCount);
}
