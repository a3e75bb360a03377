// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/** Told when one page can't be shown. The stand-in PDFView renders no pages, so it never calls it. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
