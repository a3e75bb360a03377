/*
 * Custom view that draws a logo-like mark of arcs and lines. The mark grows as pullProgress rises
 * from 0 to 1 and is traced again as transparentProgress moves. Two ObjectAnimators drive these
 * properties by name and restart each other when they end, giving a loop that repeats until
 * stopLoading sets a flag. onMeasure forces a square size and derives innerSize, which onDraw uses
 * for every shape.
 */
package com.handmark.pulltorefresh.library.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RefreshView extends View {

    /**
     * Defaults to 0 and is copied into the paint in init, so strokes are transparent until
     * setLoadingColor is called.
     */
    private int mLoadingColor;
    private Paint mPaint;
    int mfactor = 0;
    /**
     * Drives the arcs and the lower line halves. The setter caps it at 1, and the animator resets
     * it to 0 after each appear pass.
     */
    float pullProgress = 0;
    float transparentProgress = 0;
    ObjectAnimator loadingAppearAnimation;
    ObjectAnimator loadingDisapearAnimation;
    /**
     * Read by both animator end listeners. Setting it does not cancel a running animation; it only
     * stops the next one from starting.
     */
    boolean mStopLoadingAnimator = false;
    int mDefaultSize = 200;
    int mSize = 200;
    /**
     * Stays 0 until the first onMeasure, so drawing before layout collapses most shapes.
     */
    int innerSize;

    public RefreshView(Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * UNSPECIFIED uses the default, while AT_MOST and EXACTLY both take the spec size. For
     * example, AT_MOST 500 gives 500, not the default 200.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(getContext(), 2));
        mPaint.setColor(mLoadingColor);

        // ObjectAnimator finds setPullProgress and setTransparentProgress by reflection from these
        // property names, so renaming those setters silently breaks the animation.
        loadingAppearAnimation = ObjectAnimator.ofFloat(this, "pullProgress", 0.0f, 1f);
        loadingAppearAnimation.setDuration(700);
        loadingDisapearAnimation = ObjectAnimator.ofFloat(this, "transparentProgress", 1f, 0.0f);
        loadingDisapearAnimation.setDuration(700);
        // When disappear ends, appear starts, and when appear ends, pullProgress resets and
        // disappear starts again. Each handoff first checks the stop flag.
        loadingDisapearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!mStopLoadingAnimator)
                    loadingAppearAnimation.start();
            }
        });
        loadingAppearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setPullProgress(0);
                if (!mStopLoadingAnimator)
                    loadingDisapearAnimation.start();
            }
        });

    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 2dp at density
        // 2.75 is 5.5, plus 0.5 gives 6.
        return (int) (dpValue * scale + 0.5f);
    }

    public float getPullProgress() {
        return pullProgress;
    }

    public float getTransparentProgress() {
        return transparentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the centre lets every rectangle and line below be expressed
        // symmetrically around (0,0).
        canvas.translate(mSize / 2, mSize / 2);

        // upper-right arc and right line
        RectF rect1 = new RectF(-mSize / 2, -innerSize, innerSize, mSize / 2);
        // In the first half of the pull, the arc sweeps up to 100 degrees from 260. For example,
        // progress 0.25 gives 50 degrees. After that, the full 100 degrees are drawn.
        if (pullProgress <= 0.5) {
            canvas.drawArc(rect1, 260, 100 * pullProgress * 2, false, mPaint);
        } else {
            canvas.drawArc(rect1, 260, 100, false, mPaint);
            if (pullProgress == 1) {
                canvas.drawArc(rect1, 260, 0, false, mPaint);
            }
        }

        // Up to 0.5, the right line extends from y=innerSize toward y=0: zero length at 0, full at
        // 0.5. Above 0.5, the line stays full and an arc grows counter-clockwise from 0 degrees,
        // reaching -100 degrees at 1. Disappear animates 1 to 0, so the arc retracts first and
        // then the line.
        if (transparentProgress <= 0.5) {
            canvas.drawLine(innerSize, innerSize, innerSize, innerSize * (1 - 2 * transparentProgress), mPaint);
        } else {
            canvas.drawArc(rect1, 0, -2 * (transparentProgress - 0.5f) * 100, false, mPaint);
            canvas.drawLine(innerSize, innerSize, innerSize, 0, mPaint);
        }

        // The second half of the pull extends a line from the centre line y=0 down to y=innerSize,
        // which it reaches at progress 1.
        if (pullProgress >= 0.5) {
            canvas.drawLine(innerSize, 0, innerSize, (float) (innerSize * (pullProgress - 0.5) * 2), mPaint);

            if (pullProgress == 1) {
                canvas.drawLine(innerSize, 0, innerSize, 0, mPaint);
            }
        }


        // small arc, shifted up
        RectF rect3 = new RectF(-mSize / 4, -mSize / 4, mSize / 4, mSize / 4);
        // The small arc's rectangle is moved up by 4dp converted to pixels on every draw.
        rect3.offset(0, -dip2px(getContext(), 4));
        // The arc sweeps from 45 degrees up to 90 degrees at full pull.
        canvas.drawArc(rect3, 45, 90 * pullProgress, false, mPaint);
        if (pullProgress >= 0.98) {
            canvas.drawArc(rect3, 45, 0, false, mPaint);
        }

        // lower-left arc and left line
        RectF rect2 = new RectF(-innerSize, -mSize / 2, mSize / 2, innerSize);

        // These are mirror images of the upper-right shapes: the arc starts at 80 degrees, and the
        // lines use negated coordinates on the left side.
        if (pullProgress <= 0.5) {
            canvas.drawArc(rect2, 80, 100 * pullProgress * 2, false, mPaint);
        } else {
            canvas.drawArc(rect2, 80, 100, false, mPaint);
            if (pullProgress == 1) {
                canvas.drawArc(rect2, 80, 0, false, mPaint);
            }
        }

        // The same transparentProgress phases as the right side, with the line running from
        // y=-innerSize toward 0 and the arc growing from 180 degrees.
        if (transparentProgress <= 0.5) {
            canvas.drawLine(-innerSize, -innerSize, -innerSize, -innerSize * (1 - 2 * transparentProgress), mPaint);
        } else {
            canvas.drawLine(-innerSize, 0, -innerSize, -innerSize, mPaint);
            canvas.drawArc(rect2, 180, -2 * (transparentProgress - 0.5f) * 100, false, mPaint);
        }
        if (pullProgress >= 0.5) {
            canvas.drawLine(-innerSize, 0, -innerSize, (float) (-innerSize * (pullProgress - 0.5) * 2), mPaint);

            if (pullProgress == 1) {
                canvas.drawLine(-innerSize, 0, -innerSize, 0, mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square, using the smaller measured side. innerSize is half of that minus
        // 3dp. For example, size 200 at density 2 gives 100 - 6 = 94.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMySize(mDefaultSize, widthMeasureSpec);
        int height = getMySize(mDefaultSize, heightMeasureSpec);

        if (width < height) {
            mSize = width;
        } else {
            mSize = height;
        }
        innerSize = mSize / 2 - dip2px(getContext(), 3);
        setMeasuredDimension(mSize, mSize);
    }

    public void setLoadingColor(int color) {
        mLoadingColor = color;
        mPaint.setColor(mLoadingColor);
    }

    public void setPullProgress(float pullProgress) {
        // Only the upper bound is clamped. Negative values pass through unchanged.
        this.pullProgress = pullProgress > 1 ? 1 : pullProgress;
        invalidate();
    }

    public void setTransparentProgress(float transparentProgress) {
        // invalidate only schedules a redraw, so the value assigned just after it is the one
        // drawn.
        this.invalidate();
        this.transparentProgress = transparentProgress;
    }

    /**
     * Clears the stop flag so the loop can continue. The start is skipped if appear is already
     * running, which avoids restarting it mid-way.
     */
    public void startLoadingAnimation() {
        mStopLoadingAnimator = false;
        if (loadingAppearAnimation != null && !loadingAppearAnimation.isRunning()) {
            loadingAppearAnimation.start();
        }
    }

    /**
     * The animation currently running finishes its pass, and the view keeps whatever it last drew.
     */
    public void stopLoading() {
        mStopLoadingAnimator = true;
    }
}
