// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): the FitPolicy that the tree's renamed copy n.PageSizeCalculator names, with the constants it switches on.
package com.github.barteksc.pdfviewer.n;

/** How pages are fitted to the view (PageSizeCalculator: HEIGHT, BOTH, and WIDTH as its default branch). */
public enum FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
