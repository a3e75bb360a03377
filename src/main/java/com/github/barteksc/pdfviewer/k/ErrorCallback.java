/*
 * Contract for receiving a Throwable that has no page index attached.
 */
package com.github.barteksc.pdfviewer.k;

public interface ErrorCallback {
    void onError(Throwable t);
}
