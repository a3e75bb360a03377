/*
 * Creates a Pdfium document from some source, optionally with a password, and reports opening
 * failures as IOException.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;

import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentSource {
    com.shockwave.pdfium.PdfDocument createDocument(Context context, PdfiumCore core, String password)
            throws IOException;
}
