/*
 * Float min, max, clamp and rounding helpers.
 */
package com.github.barteksc.pdfviewer.n;

public class MathUtils {
    public static float min(float a, float b) {
        return a > b ? b : a;
    }

    public static float clamp(float a, float min, float max) {
        return a <= min ? min : a >= max ? max : a;
    }

    public static float max(float a, float b) {
        return a < b ? b : a;
    }

    public static int ceilToInt(float num) {
        // Adding a large offset keeps the sum positive, so int truncation acts as floor, and the
        // offset just under 1 extra turns that into ceil. For example, 2.3 becomes 16387 and
        // returns 3, while -2.3 becomes 16382 and returns -2. This holds while num stays above
        // about -16384.
        return ((int) (num + 16384.999999999996D)) - 16384;
    }

    /**
     * Same offset trick without the extra fraction. For example, -2.3 becomes 16381.7, truncates
     * to 16381, and returns -3.
     */
    public static int floorToInt(float num) {
        return ((int) (num + 16384.0D)) - 16384;
    }
}
