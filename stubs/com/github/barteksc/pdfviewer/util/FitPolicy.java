// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.util;

/** How pages are fitted to the view. The stand-in PDFView keeps it only (it renders no pages). */
public enum FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
