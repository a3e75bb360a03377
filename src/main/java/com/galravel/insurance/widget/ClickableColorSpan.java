/*
 * Colors a clickable span of text and forwards taps to a subclass. Each redraw picks the text and
 * background colors from the pressed flag and the underline from the underlined flag, and a tap
 * reaches onSpanClicked only while the view is attached to a window.
 */
package com.galravel.insurance.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

public abstract class ClickableColorSpan extends ClickableSpan {

    private int normalColor;
    private int pressedColor;

    private int normalBgColor;
    private int pressedBgColor;

    private boolean underlined = false;

    private boolean pressed;

    public ClickableColorSpan(int normalColor, int pressedColor,
                              int normalBgColor, int pressedBgColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    @Override
    public final void onClick(View widget) {
        if (ViewCompat.isAttachedToWindow(widget)) {
            onSpanClicked(widget);
        }
    }

    public abstract void onSpanClicked(View widget);

    /**
     * Does not call the ClickableSpan default, so the standard link color and underline are not
     * applied; only the colors and flag held here are used.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //画笔颜色的问题
        ds.setColor(pressed ? pressedColor : normalColor);
//        画笔背景颜色的问题
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
//        是否还有下划线，样式的问题
        ds.setUnderlineText(underlined);
    }

}
