// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/** Told of a single tap on the view; returns whether it handled the tap. */
public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
