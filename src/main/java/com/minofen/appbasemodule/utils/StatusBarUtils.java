/*
 * Sets the status bar through two routes: window flags for its colour, and the decor view's system
 * UI flags for layout under the bar and for icon tone. The paired methods setColor,
 * setTranslucentStatus and setLightStatusBar are aliases that forward to the others.
 */
package com.minofen.appbasemodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar colour, translucency and icon tone for an activity's window.
 */
public class StatusBarUtils {

    /** Lets the window draw the status-bar background itself. */
    public static void prepare(Activity activity) {
        Window window = activity.getWindow();
        // A window with the translucent flag ignores its status-bar colour, so the flag is cleared
        // before the window takes over drawing the bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is used only because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set just above.
        window.setStatusBarColor(color);
    }

    /** Content is laid out under the status bar. */
    public static void setImmersive(Activity activity, boolean immersive) {
        // LAYOUT_STABLE keeps the content insets the same whether or not the bars are showing, so
        // the layout does not jump.
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, immersive);
    }

    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        setImmersive(activity, translucent);
    }

    /** Dark status-bar icons, for a light bar. */
    public static void setDarkFont(Activity activity, boolean dark) {
        // The light-bar flag exists only from API 23, so on older devices the icons stay as they
        // are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setDarkFont(activity, light);
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read, change, write: only the given bit is set or cleared. Turning the light bar off
        // clears just that bit and keeps the layout flags.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
