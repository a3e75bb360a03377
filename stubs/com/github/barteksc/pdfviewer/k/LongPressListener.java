// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): a listener that the tree's renamed copy k.EventDispatcher names, with the method it calls.
package com.github.barteksc.pdfviewer.k;

import android.view.MotionEvent;

/** Told of a long press on the view. */
public interface LongPressListener {
    void onLongPress(MotionEvent e);
}
