// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): a listener that the tree's renamed copy k.EventDispatcher names, with the method it calls.
package com.github.barteksc.pdfviewer.k;

/** Told the page and the offset while the document scrolls. */
public interface PageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
