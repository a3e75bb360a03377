// Stand-in for Pdfium's SizeF (com.shockwave.pdfium, not served here): only the members the tree's pdfviewer copies call.
package com.shockwave.pdfium.util;

/** A width and height in fractional pixels. */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
