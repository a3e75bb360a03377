/*
 * Draws a centred row of short horizontal lines, one for each page of the attached ViewPager, and
 * colours the current page's line. setViewPager registers this view as the pager's page listener
 * and seeds the current index. After that, onPageSelected updates the index and redraws. The page
 * count is read from the pager's adapter at each draw, so nothing is drawn when there is no pager,
 * no adapter or only one page.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page indicator under the home menu pager: one short line per page, the current page's line
 * in the accent colour. Follows the pager given to {@link #setViewPager(ViewPager)}.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage = 0;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is 3 dp in pixels, for example 9 px at density 3. drawLine uses it as
        // the line thickness.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        selectedPaint.setColor(0xFFFF7A1A);
        selectedPaint.setStrokeWidth(stroke);
        unselectedPaint.setColor(0xFFDDDDDD);
        unselectedPaint.setStrokeWidth(stroke);
    }

    public void setViewPager(ViewPager pager) {
        // Attaching the same pager again does nothing, so this listener is never added to that
        // pager twice.
        if (viewPager == pager) {
            return;
        }
        // The old pager must lose this listener, or its page changes would keep moving the
        // indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Takes the pager's current item, so the highlight is right before any page change
            // arrives.
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // Zero or one page shows no indicator.
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineWidth = 12 * density;
        float gap = 4 * density;
        // With 3 pages at density 2, lines are 24 px and gaps 8 px, for a total of 88 px. The row
        // is centred by starting at (width - 88) / 2.
        float total = count * lineWidth + (count - 1) * gap;
        float left = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Each line starts one line width plus one gap after the previous one.
            float x = left + i * (lineWidth + gap);
            canvas.drawLine(x, y, x + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    /**
     * Only the settled page matters, so scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
