/*
 * Each dot is a small oval View whose background is swapped between two colours. The index of the
 * highlighted dot is kept in selected, so a rebuild with setDotCount keeps the same dot lit as
 * long as it still exists. The pager indicator calls selectDot with the old and new page;
 * out-of-range indices are skipped, not rejected.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: {@link #setDotCount(int)} lays them out, {@link #selectDot(int, int)} moves
 * the highlight from one dot to another. Base of {@link ViewPagerIndicator}.
 */
public class IndicatorView extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFFFF7A1A;
    private static final int UNSELECTED_COLOR = 0xFFDDDDDD;

    /**
     * Index of the lit dot; it may point past the last dot after selectDot is given an
     * out-of-range current.
     */
    private int selected = 0;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotCount(int count) {
        removeAllViews();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dot.setLayoutParams(params);
            dot.setBackground(dotDrawable(i == selected ? SELECTED_COLOR : UNSELECTED_COLOR));
            addView(dot);
        }
        // If the lit index no longer fits the new count, the first dot takes the highlight
        // (selected 4, count 3 gives dot 0); with count 0 only the index is reset.
        if (selected >= count) {
            selected = 0;
            if (count > 0) {
                getChildAt(0).setBackground(dotDrawable(SELECTED_COLOR));
            }
        }
    }

    public void selectDot(int last, int current) {
        if (last >= 0 && last < getChildCount()) {
            getChildAt(last).setBackground(dotDrawable(UNSELECTED_COLOR));
        }
        if (current >= 0 && current < getChildCount()) {
            getChildAt(current).setBackground(dotDrawable(SELECTED_COLOR));
        }
        // Stored even when current has no dot, so a later setDotCount decides what is lit.
        selected = current;
    }

    private GradientDrawable dotDrawable(int color) {
        // Each dot gets its own drawable, so recolouring one never changes another.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, giving 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
