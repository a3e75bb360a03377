// Stand-in for Pdfium's Size (com.shockwave.pdfium, not served here): only the members the tree's pdfviewer copies call.
package com.shockwave.pdfium.util;

/** A width and height in whole pixels. */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
