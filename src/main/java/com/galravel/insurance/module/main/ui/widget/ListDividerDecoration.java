/*
 * Draws list dividers for a RecyclerView laid out by a LinearLayoutManager. The constructor takes
 * the theme's listDivider drawable, and the four-argument form adds a solid Paint and a custom
 * thickness. getItemOffsets reserves space under each item. onDraw picks one of two loops by
 * orientation and paints a strip beside every attached child with the drawable, the paint, or
 * both.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 布局方向系统给的是对应 LinearLayoutManager
     */
    private int orientation;
    /**
     * 系统属性中包含divider属性
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * divider间距
     */
    private int dividerSize = 2;

    /**
     * divider样式
     */
    private Drawable divider;
    /**
     * Set only by the four-argument constructor; when both it and the drawable exist, its
     * rectangle is drawn over the drawable.
     */
    private Paint dividerPaint;

    public ListDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // 这里初始化divider属性
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // Runs the orientation check and theme lookup first, then overrides the default thickness.
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is always reserved below each item, even in the HORIZONTAL mode, which draws its
        // dividers to the right of items.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // HORIZONTAL draws vertical lines to the right of each child; VERTICAL draws horizontal
        // lines below each child.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 垂直方向的divider绘制
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each strip spans the parent's height inside its padding and starts past the child's
        // right margin: a child ending at x=300 with a 10px margin and size 2 gets a strip from
        // 310 to 312.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


    /**
     * 水平方向的divider绘制
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each strip spans the width inside padding and starts below the child's bottom margin,
        // which puts it in the space that getItemOffsets reserved under the item.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

    }
}
