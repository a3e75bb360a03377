/*
 * Resizes an activity's content view to the visible window height so the layout stays above the
 * soft keyboard. attach creates an instance that registers a global layout listener on the first
 * child of android.R.id.content. On each layout pass the visible-frame height is compared with the
 * last one; when it changes, the child's layout height is set and a new layout is requested. The
 * navigation-bar helpers detect a bar by comparing real and usable display size, or by missing
 * hardware keys on old API levels.
 */
package com.galravel.insurance.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.minofen.appbasemodule.utils.CommonUtils;

public class KeyboardAdjuster {

    private int statusBarHeight = 0; // 状态栏高度
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first non-zero visible height triggers an update.
     */
    private int lastVisibleHeight;

    private KeyboardAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Expects the content frame to have a child already, so setContentView must run before
        // attach.
        contentView = content.getChildAt(0);

        // 获取状态栏高度
        statusBarHeight = CommonUtils.getStatusBarHeight(activity);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
        // The cast requires the child's layout params to be FrameLayout.LayoutParams.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getNavBarOffset() {
        Context context=contentView.getContext();
        if(hasNavigationBar(context)){
            return getNavigationBarHeight(context);
        }
        return 0;
    }

    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();
        // Without this check, the requestLayout below would set the height again on every layout
        // pass it triggers.
        if (visibleHeight != lastVisibleHeight) {
            int contentHeight = contentView.getRootView().getHeight();
            int heightDiff = contentHeight - visibleHeight;
            getNavBarOffset();
            // With root 2000 and visible 1200, diff 800 > 500 gives 2000 - 800 + status bar; with
            // visible 1900 the else branch gives 1900 + status bar. Both branches equal the
            // visible height plus the status bar.
            if (heightDiff > contentHeight / 4) { // 超过屏幕四分之一则表示弹出了输入框
                contentParams.height = contentHeight - heightDiff + statusBarHeight;
            } else {
                contentParams.height = visibleHeight + statusBarHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    private int getVisibleHeight() {
        Rect r = new Rect();
        //获取当前界面可视部分
        contentView.getWindowVisibleDisplayFrame(r);
        // The frame excludes the keyboard and system bars, so its height shrinks when the keyboard
        // opens.
        return r.bottom - r.top;
    }


    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    public static boolean hasNavigationBar(Context context) {
        // The context must be an Activity or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // A usable height smaller than the real height means a bar takes part of the screen,
            // and that counts as a navigation bar.
            return realSize.y != size.y;
        }
        else
        {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Below API 17 a bar is assumed only when the device has neither a menu key nor a back
            // key.
            return !(menu || back);
        }
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; if it is not found the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }
}
