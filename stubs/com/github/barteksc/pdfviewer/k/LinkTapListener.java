// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): a listener that the tree's renamed copy k.EventDispatcher names (it calls no method on it).
package com.github.barteksc.pdfviewer.k;

/** Held and handed back by EventDispatcher only; the tree calls no method on it, so it has none. */
public interface LinkTapListener {
}
