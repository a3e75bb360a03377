// Stand-in for Pdfium's PdfiumCore (com.shockwave.pdfium, not served here): only the members the tree's pdfviewer copies and the stand-in PDFView call; it renders nothing.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Opens PDF files far enough to count their pages: no page is parsed or drawn. The count is the
 * largest /Count of a /Type /Pages node, or else the number of /Type /Page objects, looked up in
 * the file and in its Flate-compressed object streams.
 */
public class PdfiumCore {

    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    public PdfiumCore(Context context) {
    }

    /**
     * Reads the whole file from the descriptor's current position; the descriptor stays open and
     * is the caller's to close. The password is not used. Throws IOException if the file is not a
     * PDF or no page can be found in it.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        byte[] bytes = out.toByteArray();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) throw new IOException("Not a PDF file");
        text = text + objectStreams(bytes, text);
        int count = countPages(text);
        if (count <= 0) throw new IOException("No page found in the PDF file");
        return new PdfDocument(count);
    }

    public int getPageCount(PdfDocument document) {
        return document.pageCount;
    }

    private static int countPages(String text) {
        int pagesCount = 0;
        Matcher pages = PAGES.matcher(text);
        while (pages.find()) {
            int start = text.lastIndexOf("<<", pages.start());
            int end = text.indexOf(">>", pages.end());
            if (start < 0 || end < 0) continue;
            Matcher count = COUNT.matcher(text.substring(start, end));
            if (count.find()) pagesCount = Math.max(pagesCount, Integer.parseInt(count.group(1)));
        }
        if (pagesCount > 0) return pagesCount;
        int pageObjects = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) pageObjects++;
        return pageObjects;
    }

    /** The inflated content of every /ObjStm stream with /FlateDecode (unreadable ones are skipped). */
    private static String objectStreams(byte[] bytes, String text) {
        StringBuilder found = new StringBuilder();
        for (int at = text.indexOf("stream"); at >= 0; at = text.indexOf("stream", at + 6)) {
            if (at >= 3 && text.startsWith("end", at - 3)) continue;
            int objStart = text.lastIndexOf("obj", at);
            if (objStart < 0) continue;
            String dict = text.substring(objStart, at);
            if (!dict.contains("/ObjStm") || !dict.contains("/FlateDecode")) continue;
            int data = at + 6;
            if (text.startsWith("\r\n", data)) data += 2;
            else if (text.startsWith("\n", data) || text.startsWith("\r", data)) data += 1;
            int end = text.indexOf("endstream", data);
            if (end < 0) break;
            Inflater inflater = new Inflater();
            try {
                inflater.setInput(bytes, data, end - data);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                    out.write(buffer, 0, n);
                }
                found.append('\n').append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (DataFormatException e) {
                // Not readable (e.g. encrypted): skipped.
            } finally {
                inflater.end();
            }
        }
        return found.toString();
    }
}
