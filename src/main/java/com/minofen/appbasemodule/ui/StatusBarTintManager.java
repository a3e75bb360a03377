/*
 * Adds one view, as tall as the status bar, to the top of the activity's decor view when
 * constructed, and afterwards only changes that view's visibility and background. The enabled flag
 * gates visibility: setTintVisible can show the tint only after setStatusBarTintEnabled(true).
 */
package com.minofen.appbasemodule.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minofen.appbasemodule.utils.CommonUtils;

/**
 * Draws a tint view behind a translucent status bar, at the top of the window's decor view.
 */
public class StatusBarTintManager {

    private final View tintView;
    private boolean enabled;

    public StatusBarTintManager(Activity activity) {
        // The decor view is a FrameLayout, so FrameLayout parameters with TOP gravity pin the tint
        // above the content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        // When the platform's status-bar dimension cannot be found the height is 0, and the tint
        // takes no space even when visible.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintVisible(boolean visible) {
        // Both flags must hold: enabled false with visible true still gives GONE.
        tintView.setVisibility(enabled && visible ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        setTintDrawable(new ColorDrawable(color));
    }

    public void setTintDrawable(Drawable drawable) {
        tintView.setBackground(drawable);
    }

    /** Redraws the tint after its drawable changed in place (its alpha, say). */
    public void refreshTint() {
        tintView.invalidate();
    }
}
