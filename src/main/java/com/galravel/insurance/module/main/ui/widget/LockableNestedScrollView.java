/*
 * A NestedScrollView whose touch scrolling can be switched off: while the flag is false it neither
 * intercepts nor handles touch events, so it does not scroll by drag.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollable = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isScrollable() {
        return scrollable;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, super is never called, so the parent's gesture tracking is
        // skipped entirely.
        return scrollable && super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    /**
     * setScrollable and setScrollingEnabled write the same flag.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollable = enabled;
    }
}
