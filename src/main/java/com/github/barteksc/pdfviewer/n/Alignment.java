/*
 * Four alignment choices: start, center, end, or none.
 */
package com.github.barteksc.pdfviewer.n;

public enum Alignment {
    START,
    CENTER,
    END,
    NONE
}
