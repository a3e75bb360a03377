// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/** Told the shown page (0-based) and the page count after loading and on every page change. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
