/*
 * Draws a ViewPager page indicator: a centred row of round dots with a wider pill for the current
 * page. setViewPager registers the view as a page-change listener and watches the adapter's data
 * so count changes re-measure and redraw. With a LoopPageable adapter, count and position are
 * mapped to the real pages, so a looping pager shows one dot per real page. onPageScrolled turns
 * the scroll fraction into offset, and onDraw moves the pill by offset times one dot-plus-margin
 * step. onPageSelected resets offset to 0. XML attributes set the margin, pill width and both
 * colours.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.ui.adapter.LoopPageable;

import app.databinding.Styleable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BannerViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_UNSELECT_COLOR = Color.rgb(182, 208, 250);
    private static final int DEFAULT_SELECT_COLOR = Color.rgb(86, 151, 255);
    /**
     * Pixel values used when the XML attribute is absent; getDimensionPixelSize returns the
     * default unchanged.
     */
    private static int DEFAULT_COLUMN_MARGIN = 20;
    private static int DEFAULT_SELECT_ITEM_WIDTH = 50;

    static {
        new Companion(null);
        DEFAULT_COLUMN_MARGIN = 20;
        DEFAULT_SELECT_ITEM_WIDTH = 50;
    }

    private ViewPager viewPager;
    /**
     * Gap in pixels between neighbouring dots and between a dot and the pill.
     */
    private int columnMargin = DEFAULT_COLUMN_MARGIN;
    private int selectItemWidth = DEFAULT_SELECT_ITEM_WIDTH;
    private int unselectColor = DEFAULT_UNSELECT_COLOR;
    private int selectColor = DEFAULT_SELECT_COLOR;

    /**
     * item的偏移量
     * 当前选中块向后移动了多少
     */
    private float offset;
    private Paint paint;

    public BannerViewPagerIndicator(Context context) {
        super(context);
        paint = new Paint();
    }

    public BannerViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint();
        readAttributes(context, attributeSet);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {

        // Indices follow the styleable's attribute order as mapped here: 0 margin, 1 selected
        // colour, 2 pill width, 3 unselected colour.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.minofen.anlanbao.R.styleable.BannerViewPagerIndicator);

        setColumnMargin(typedArray.getDimensionPixelSize(0, DEFAULT_COLUMN_MARGIN));
        setSelectItemWidth(typedArray.getDimensionPixelSize(2, DEFAULT_SELECT_ITEM_WIDTH));
        setSelectColor(typedArray.getColor(1, DEFAULT_SELECT_COLOR));
        setUnselectColor(typedArray.getColor(3, DEFAULT_UNSELECT_COLOR));
        typedArray.recycle();
    }

    /**
     * Redraws only when attached; before that the value is just stored.
     */
    private final void setOffset(float f) {
        offset = f;
        if (getParent() != null) {
            invalidate();
        }
    }

    /**
     * For a looping adapter the raw item is reduced modulo the real count. Example: real count 3,
     * current item 7 gives dot 1. Without a pager it returns 0.
     */
    public final int getCurrentPosition() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;

        int currentItem = viewPager != null ? viewPager.getCurrentItem() : 0;
        if (adapter instanceof LoopPageable) {
            return currentItem % ((LoopPageable) adapter).getRealCount();
        } else {
            return currentItem;
        }
    }

    public final int getColumnMargin() {
        return columnMargin;
    }

    public final int getSelectColor() {
        return selectColor;
    }

    public final int getSelectItemWidth() {
        return selectItemWidth;
    }

    public final int getUnselectColor() {
        return unselectColor;
    }

    public final ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 绘制指示器
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        //当前item的位置
        int currentPosition = getCurrentPosition();

        // 高度减去padding,就是normal的宽度(Px)
        int normalWidth = getHeight() - getPaddingTop() - getPaddingBottom();

        //总的宽度
        int totalWidth = getWidth();
        int indicatorWidthWithMargin = columnMargin + normalWidth;
        int childAndSelectWidth = indicatorWidthWithMargin * (count - 1);
        // 减去间隔,减去两边
        int xDraw = (totalWidth - getPaddingLeft() - getPaddingRight() - childAndSelectWidth - selectItemWidth) / 2 + getPaddingLeft();

        // 半径
        float radius = normalWidth / 2.0F;

        /*
          dot normal
         */
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(unselectColor);
        // 选中项的左边x值
        int xDrawLeftOfSelect = xDraw;

        for (int i = 0; i < count; i++) {
            // 是否是当前选中项
            if (i == currentPosition) {
                // The selected slot is skipped with the pill's width and not filled here. The pill
                // is drawn after the loop, on top of the dots.
                xDrawLeftOfSelect = xDraw;

                // 绘制下一个位置,跳过当前选中项
                xDraw += (columnMargin + selectItemWidth);
                // 到下一次循环
                continue;
            }

            float cx = ((float) xDraw) + radius;
            float cy = (((float) getPaddingTop())) + radius;

            if (canvas != null) {
                canvas.drawCircle(cx, cy, radius, paint);
            }

            // 绘制下一个位置
            xDraw += (columnMargin + normalWidth);
        }

        // The pill is shifted from its slot by offset times one dot step. Example: offset 0.5 with
        // margin 20 and dot 20 moves it 20 px right; a negative offset moves it left.
        drawSelection(canvas, xDrawLeftOfSelect + (offset * ((float) columnMargin + normalWidth)));
    }

    /**
     * offset 当前为选中点的曲线,向后移动了一个距离(columnMargin + normalWidth)
     * offset = 1f,移动了一个距离的时候
     */
    private void drawSelection(Canvas canvas, float offsetPosition) {

        // Builds the pill as two semicircles joined by a rectangle. It is selectItemWidth wide and
        // one dot diameter tall.
        paint.setColor(selectColor);

        int normalWidth = getHeight() - getPaddingTop() - getPaddingBottom();
        float halfRound = ((float) normalWidth) / 2;

        // 左边的圆弧的圆心x
        float leftCenterX = (offsetPosition) + halfRound;

        float rightCenterX = offsetPosition + ((float) selectItemWidth) - halfRound;

        RectF rectF = new RectF(leftCenterX - halfRound, getPaddingTop(), leftCenterX + halfRound, (normalWidth + getPaddingTop()));

        Path path = new Path();
        // Starting at 90° and sweeping 180° traces the left half-circle; the right half-circle
        // starts at 270°.
        path.addArc(rectF, 90f, 180f);

        rectF.set(rightCenterX - halfRound, getPaddingTop(), rightCenterX + halfRound, (normalWidth + getPaddingTop()));
        path.addArc(rectF, 270f, 180f);

        path.moveTo(leftCenterX, getPaddingTop());
        path.lineTo(rightCenterX, getPaddingTop());
        path.lineTo(rightCenterX, (normalWidth + getPaddingTop()));
        path.lineTo(leftCenterX, (normalWidth + getPaddingTop()));
        path.close();

        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 需要确定自己的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The height comes from the spec, and the diameter is derived from it the same way as in
        // onDraw.
        int dh = getDefaultSize(getMinimumHeight(), heightMeasureSpec);
        int normalWidth = View.MeasureSpec.getSize(dh) - getPaddingTop() - getPaddingBottom();
        int indicatorWidthWithMargin = columnMargin + normalWidth;
        int contentWidth = (selectItemWidth + (indicatorWidthWithMargin) * (count - 1));

        // getDefaultSize uses the content width only for an UNSPECIFIED spec. AT_MOST and EXACTLY
        // both take the spec's size.
        setMeasuredDimension(getDefaultSize(contentWidth + (getPaddingLeft() + getPaddingRight()), widthMeasureSpec), dh);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onPageScrollStateChanged(int state) {
        // no operation
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int current = getCurrentPosition();
        // position is the page left of the scroll, mapped to its real index and compared with the
        // selected dot.
        int pos = getRealPosition(position);

        //最后一张图，首先向前滚动一下，然后向后滚动到第一张
        if (current == 0 && pos == (getCount() - 1)) {
            positionOffset = 1 - positionOffset;
        } else if (current > pos) {
            positionOffset = positionOffset - 1;
        }

        setOffset(positionOffset);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onPageSelected(int position) {
        // Once a page is selected, getCurrentPosition already points at it, so the pill returns to
        // its slot.
        setOffset(0);
    }

    public final void setColumnMargin(int columnMarin) {
        columnMargin = columnMarin;
        // Size setters request layout because the measured width depends on them; the colour
        // setters only redraw.
        if (getParent() != null) {
            requestLayout();
        }
    }

    public final void setSelectColor(int color) {
        selectColor = color;
        if (getParent() != null) {
            invalidate();
        }
    }

    public final void setSelectItemWidth(int itemWidth) {
        selectItemWidth = itemWidth;
        if (getParent() != null) {
            requestLayout();
        }
    }

    public final void setUnselectColor(int color) {
        unselectColor = color;
        if (getParent() != null) {
            invalidate();
        }
    }

    /**
     * Only the adapter present at this call is observed, so the adapter must be set on the pager
     * first.
     */
    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(this);
        }
        if (this.viewPager != null) {
            PagerAdapter adapter = this.viewPager.getAdapter();

            if (adapter != null) {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // A change in the page count changes the measured width, so layout is
                        // requested as well as a redraw.
                        requestLayout();
                        invalidate();
                    }

                    @Override
                    public void onInvalidated() {
                        requestLayout();
                        invalidate();
                    }
                });
            }
        }
        invalidate();
    }

    public BannerViewPagerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        paint = new Paint();
        readAttributes(context, attributeSet);
    }

    public final int getCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;

        int count;
        // With no pager or adapter the count is 0, and onDraw and onMeasure fall back to drawing
        // nothing.
        if (adapter instanceof LoopPageable) {
            count = ((LoopPageable) adapter).getRealCount();
        } else {
            count = adapter != null ? adapter.getCount() : 0;
        }

        return count;
    }

    public final int getRealPosition(int position) {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;

        if (adapter instanceof LoopPageable) {
            return ((LoopPageable) adapter).getRealPosition(position);
        }
        return position;
    }

    private static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
