// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): the scroll handle that the tree's renamed copy k.EventDispatcher names (PDFView.Configurator.scrollHandle takes it too), with the method it calls.
package com.github.barteksc.pdfviewer.k;

/** The page number handle beside the document. */
public interface ScrollHandle {
    void updatePageNum(int pageNum);
}
