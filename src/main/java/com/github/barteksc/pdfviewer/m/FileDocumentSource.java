/*
 * Opens a PDF document from a local file through Pdfium, using the password given at call time.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileDocumentSource implements DocumentSource {

    private File file;

    public FileDocumentSource(File file) {
        this.file = file;
    }

    @Override
    public com.shockwave.pdfium.PdfDocument createDocument(Context context, PdfiumCore core, String password)
            throws IOException {
        // The file is opened read-only. A file that cannot be opened throws FileNotFoundException,
        // an IOException, before Pdfium is called.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return core.newDocument(pfd, password);
    }
}
