// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/** Told when the document can't be opened (e.g. the file can't be read or is no PDF). */
public interface OnErrorListener {
    void onError(Throwable t);
}
