// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/** Told the page count once the document is open. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
