/*
 * Logs the page count reported by the PDF viewer once a document finishes loading, using the
 * activity's log tag.
 */
package com.galravel.insurance.module.main.ui.activity

import android.util.Log

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

internal object LoadCompleteLogger : OnLoadCompleteListener {
    override fun loadComplete(pages: Int) {
        Log.i(PDFActivity.TAG, "loadComplete\t pages:$pages")
    }
}
