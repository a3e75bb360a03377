package com.galravel.insurance.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.appbase.AppBaseApplication;

/**
 * Resource look-ups for the menu widgets: dp conversion, dimensions and colours of the app, and
 * drawable/mipmap ids by name (the server sends native icons as resource names).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The context-free helpers rely on the application context held by AppBaseApplication.
     */
    private static Context appContext() {
        return AppBaseApplication.getContext();
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28
        // px.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** A dimension of the app in whole pixels. */
    public static int getDimen(int dimenRes) {
        return appContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimen(int)}: callers use it both as a size and as a margin. */
    public static int getDimension(int dimenRes) {
        return appContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(appContext(), colorRes);
    }

    /**
     * The id of a drawable or mipmap by name ("icon_x" or "mipmap/icon_x"); 0 when there is none.
     */
    public static int getResId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int slash = name.indexOf('/');
        // Only a slash after the first character counts as a type prefix. "@mipmap/icon_x" looks
        // up type "mipmap", while "/x" is looked up as a plain name and finds nothing.
        if (slash > 0) {
            String type = name.substring(0, slash).replace("@", "");
            return res.getIdentifier(name.substring(slash + 1), type, pkg);
        }
        // Without a type, drawable is tried before mipmap. getIdentifier gives 0 when neither has
        // the name.
        int id = res.getIdentifier(name, "drawable", pkg);
        if (id == 0) {
            id = res.getIdentifier(name, "mipmap", pkg);
        }
        return id;
    }

    public static int getResourceId(Context context, String name) {
        return getResId(context, name);
    }

    public static int getDrawableId(String name) {
        return getResId(appContext(), name);
    }
}
