package com.minofen.appbasemodule.utils;

import android.content.Context;

/** Unit conversions against the screen density. */
public class DisplayUtils {

    /** Density-independent pixels to pixels, rounded, e.g. 10dp at density 3 is 30px. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
