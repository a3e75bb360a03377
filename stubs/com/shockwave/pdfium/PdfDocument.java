// Stand-in for Pdfium's PdfDocument (com.shockwave.pdfium, not served here): only the members the tree's pdfviewer copies and the stand-in PDFView use.
package com.shockwave.pdfium;

/** An opened document, made by {@link PdfiumCore#newDocument}: it knows its page count only. */
public class PdfDocument {

    final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }

    /** A link in a page: a target page in this document or a URI (either may be null). */
    public static class Link {
        private final Integer destPageIdx;
        private final String uri;

        public Link(Integer destPageIdx, String uri) {
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
