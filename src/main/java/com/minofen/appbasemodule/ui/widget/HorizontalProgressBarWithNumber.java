/*
 * Draws the whole bar itself in onDraw inside the padding, in three pieces: the reached rectangle,
 * an optional label with a gap on each side, and the unreached rectangle after it. The label is
 * clamped so it never runs past the right edge. The colour setters invalidate so the change shows
 * on the next frame.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Thin horizontal progress bar: the reached part in one colour, the rest in another, and, when
 * asked, the percentage drawn at the end of the reached part (the web page's loading bar).
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reachColor = Color.RED;
    private int unReachColor = Color.LTGRAY;
    private int textColor = Color.RED;
    private float textSize;
    private float textOffset;
    private boolean drawText = true;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        // A maximum of 100 makes the raw progress, drawn with a percent sign, read as a
        // percentage.
        setMax(100);
        // The text size and gap are given in sp and dp and turned into pixels for this display
        // once, here.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setReachColor(int color) {
        reachColor = color;
        // The label takes the reached colour too, so it matches the bar to its left.
        textColor = color;
        invalidate();
    }

    public void setUnReachColor(int color) {
        unReachColor = color;
        invalidate();
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    public boolean isDrawText() {
        return drawText;
    }

    public int getReachColor() {
        return reachColor;
    }

    public int getUnReachColor() {
        return unReachColor;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout gives the bar a size, or when the padding uses up all the
        // room.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A maximum of 0 counts as no progress and avoids a division by zero.
        float ratio = getMax() > 0 ? getProgress() * 1f / getMax() : 0f;
        float reachedEnd = width * ratio;
        String text = getProgress() + "%";
        paint.setTextSize(textSize);
        float textWidth = drawText ? paint.measureText(text) : 0f;
        float barTop = getPaddingTop();
        float barBottom = barTop + height;

        canvas.save();
        canvas.translate(getPaddingLeft(), 0);
        // Example with width 300, a label 20 wide and a gap of 4: at progress 50, reachedEnd is
        // 150 and stays 150; at 100, reachedEnd is 300 but is clamped to 276 so the label still
        // fits.
        float reachedStop = drawText ? Math.min(reachedEnd, width - textWidth - textOffset) : reachedEnd;
        if (reachedStop > 0) {
            paint.setColor(reachColor);
            canvas.drawRect(0, barTop, reachedStop, barBottom, paint);
        }
        // Continuing the example: at 50 the unreached part starts at 150+20+8=178. At 100 it would
        // start at 304, past the width, so it is skipped.
        float unreachedStart = drawText ? reachedStop + textWidth + 2 * textOffset : reachedEnd;
        if (unreachedStart < width) {
            paint.setColor(unReachColor);
            canvas.drawRect(unreachedStart, barTop, width, barBottom, paint);
        }
        if (drawText) {
            paint.setColor(textColor);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // until the text sits centred on the bar's middle.
            float y = barTop + height / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, reachedStop + textOffset, y, paint);
        }
        canvas.restore();
    }
}
