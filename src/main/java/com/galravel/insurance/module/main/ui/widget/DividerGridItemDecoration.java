/*
 * Grid item decoration that reserves spacing pixels to the right of and below each item and paints
 * those strips. The one-argument constructor paints with the theme's listDivider drawable; the
 * three-argument one uses a solid colour. onDraw draws horizontal strips below every visible
 * child, plus above each child in the first row of attached views. It then draws vertical strips
 * to the right of every child.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute resolved to a drawable by the one-argument constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Paint paint;
    private Drawable divider;
    /**
     * Strip thickness in pixels. The default drawable is also drawn at this thickness, not at its
     * own intrinsic size.
     */
    private int spacing = 2;

    /**
     * Default divider will be used
     */
    public DividerGridItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Custom divider will be used
     */
    public DividerGridItemDecoration(Context context, int dividerSize, int color) {
        // dividerSize is in pixels; color is a colour resource id resolved through ContextCompat.
        this.spacing = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context,color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each constructor sets only one of divider and paint, so each strip below is drawn once.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // The strip reaches spacing past the right edge so it also covers the corner where it
            // meets the vertical strip.
            final int right = child.getRight() + params.rightMargin + spacing;

            // i counts attached children, not adapter positions. Example: with 3 spans, children 0
            // to 2 also get a strip along their top edge. Outside a grid the span count is -1 and
            // only child 0 qualifies.
            if (i / getSpanCount(parent) == 0) {
                final int top = child.getTop();
                final int bottom = top + spacing;

                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }

                if (paint != null) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }

            // Sits in the bottom gap that getItemOffsets reserves.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Starts at the child's right margin edge and fills the right gap reserved by
            // getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for layout managers other than grid and staggered grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the right and bottom edges get space; left and top stay 0, so first-row top strips
        // are drawn over the child itself.
        outRect.set(0, 0, spacing, spacing);
    }
}
