// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): a listener that the tree's renamed copy k.EventDispatcher names, with the method it calls.
package com.github.barteksc.pdfviewer.k;

/** Told that a page failed, with its index. */
public interface ErrorHandler {
    void onError(int page, Throwable t);
}
