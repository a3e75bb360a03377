/*
 * Measures a RecyclerView from its items whenever its width or height spec is not EXACTLY.
 * onMeasure walks the positions and fetches and measures each view through measureChild, which
 * writes the decorated size plus margins into the shared measuredSize array and then recycles the
 * view. Sizes add up along the orientation, the first child sets the other axis, and a bounded
 * spec caps the total. A reflective write keeps decoration insets recomputed during this pass.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * 在 RecyclerView 的宽或高不是 EXACTLY 模式时，按子 View 的尺寸测量自身的 LinearLayoutManager。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 获取未指定大小的 MeasureSpec (使用 {@link View.MeasureSpec#UNSPECIFIED} 模式)。
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableFieldAccess() {
        fieldAccessEnabled = false;
    }

    /**
     * Sets RecyclerView.LayoutParams.mInsetsDirty by reflection so that
     * calculateItemDecorationsForChild asks the decorations again instead of reusing cached
     * insets. The Field is looked up once. Any lookup or access failure turns fieldAccessEnabled
     * off for every instance, and later calls then return at once.
     */
    private static void setInsetsDirtyFlag(RecyclerView.LayoutParams lp) {
        if (!fieldAccessEnabled) {
            return;
        }
        try {
            if (cachedField == null) {
                (cachedField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty")).setAccessible(true);
            }
            cachedField.set(lp, true);
        } catch (NoSuchFieldException
                | IllegalAccessException ignore) {
            disableFieldAccess();
        }
    }

    // 通过反射写入 RecyclerView.LayoutParams 的字段 "c"，失败后不再尝试。
    private static boolean fieldAccessEnabled = true;
    private static Field cachedField;

    /**
     * 最近一次测量的子 View 尺寸。第一个元素表示宽度，第二个元素表示高度。
     */
    private final int[] measuredSize = new int[2];

    /**
     * 缓存尺寸为空时使用的默认尺寸，单位：像素。
     */
    private int defaultSize = 100;

    private int orientationValue = 0;

    private final Rect tmpRect = new Rect();
    private final RecyclerView recyclerView = null;
    private boolean skipMeasure;

    /**
     * Trace, vertical with an AT_MOST height of 500, no padding and 200-pixel items: running
     * heights are 200, 400 and 600. The loop breaks at 600 >= 500, and the final height min(600,
     * 500) is 500.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
            int heightSpec) {
        // 测量模式
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        // 最大值
        final int sizeWidth = View.MeasureSpec.getSize(widthSpec);
        final int sizeHeight = View.MeasureSpec.getSize(heightSpec);
        // 1 表示该方向的尺寸有上限
        final int wrap = 1, mayWrap = 0;
        final int widthWrap = widthMode != View.MeasureSpec.UNSPECIFIED ? wrap : mayWrap;
        final int heightWrap = heightMode != View.MeasureSpec.UNSPECIFIED ? wrap : mayWrap;
        // RecyclerView 在（父级）布局中的宽高是否已确定
        final boolean exceptWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exceptHeight = heightMode == View.MeasureSpec.EXACTLY;
        // Evaluates to 0. It is passed to measureChild as the parent size along the scroll axis,
        // while the other axis gets the spec's size.
        final int sizeSpec = unspecifiedMeasureSpec();
        // 宽高已完全确定，无需测量
        if (exceptWidth && exceptHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        // measuredSize keeps the last child's size between passes, so it is seeded only on the
        // first pass or after setOrientation has zeroed it.
        cacheFirstSize(sizeWidth, sizeHeight, vertical);
        // 开始真正的测量流程
        recycler.clear();
        final int itemCount = state.getItemCount();
        // childCount is the layout manager's item count and itemCount is the state's. For
        // positions at or past itemCount nothing is measured, so the previous size in measuredSize
        // is added again.
        final int childCount = getItemCount();
        // 测量后的尺寸
        int measuredWidth = 0;
        int measuredHeight = 0;
        for (int i = 0; i < childCount; i++) {
            if (vertical) {
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureChild(recycler, i, sizeWidth, sizeSpec, measuredSize);
                    } else {
                        skipItem(i);
                    }
                }
                // Added whether or not measureChild updated it, so a view that could not be
                // fetched repeats the previous size.
                measuredHeight += measuredSize[1];
                // The cross-axis size comes from the first child alone; later children do not
                // widen it.
                if (i == 0) {
                    measuredWidth = measuredSize[0];
                }
                // Stops once a bounded height is filled, since the result is capped at sizeHeight
                // anyway.
                if (heightWrap != 0 && measuredHeight >= sizeHeight) {
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureChild(recycler, i, sizeSpec, sizeHeight, measuredSize);
                    } else {
                        skipItem(i);
                    }
                }
                measuredWidth += measuredSize[0];
                if (i == 0) {
                    measuredHeight = measuredSize[1];
                }
                if (widthWrap != 0 && measuredWidth >= sizeWidth) {
                    break;
                }
            }
        }
        int width;
        int height;
        if (exceptWidth) {
            width = sizeWidth;
        } else {
            // When the mode is not EXACTLY, the width is content plus padding, capped at the spec
            // size only under AT_MOST; UNSPECIFIED keeps the full sum.
            width = measuredWidth + (getPaddingLeft() + getPaddingRight());
            if (widthWrap != 0) {
                width = Math.min(width, sizeWidth);
            }
        }
        if (exceptHeight) {
            height = sizeHeight;
        } else {
            height = measuredHeight + (getPaddingTop() + getPaddingBottom());
            if (heightWrap != 0) {
                height = Math.min(height, sizeHeight);
            }
        }
        setMeasuredDimension(width, height);
        if (recyclerView != null && orientationValue == RecyclerView.VERTICAL) {
            boolean viewWrap = vertical && (heightWrap == 0 || height < sizeHeight)
                    || !vertical && (widthWrap == 0 || width < sizeWidth);
            ViewCompat.setOverScrollMode(recyclerView, viewWrap ? 2 : 0);
        }
    }

    /**
     * measuredSize can be null here because LinearLayoutManager's constructor calls setOrientation
     * before this subclass's field initializers run. A real orientation change zeroes the cached
     * size so that cacheFirstSize seeds it again for the new axis.
     */
    @Override
    public void setOrientation(int value) {
        // 与 J() 的值不同时清空缓存的尺寸
        if (measuredSize != null && getOrientation() != value) {
            measuredSize[0] = 0;
            measuredSize[1] = 0;
        }
        super.setOrientation(value);
    }

    /**
     * The vertical seed is the full available width by defaultSize (100) height; the horizontal
     * seed is defaultSize width by the full height.
     */
    private void cacheFirstSize(int sizeWidth, int sizeHeight, boolean vertical) {
        if (measuredSize[0] != 0 || measuredSize[1] != 0) {
            return;
        }
        if (vertical) {
            measuredSize[0] = sizeWidth;
            measuredSize[1] = defaultSize;
        } else {
            measuredSize[0] = defaultSize;
            measuredSize[1] = sizeHeight;
        }
    }

    /**
     * Measures one child the way RecyclerView would: padding, margins and decoration insets are
     * taken from the parent size. The decorated size plus margins is then written into the given
     * array.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize,
            int heightSize, int[] measuredSize) {
        View itemView;
        try {
            itemView = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int additionalPadding = getPaddingLeft() + getPaddingRight();
        int additionalHeight = getPaddingTop() + getPaddingBottom();
        int widthMargins = lp.leftMargin + lp.rightMargin;
        int heightMargins = lp.topMargin + lp.bottomMargin;
        setInsetsDirtyFlag(lp);
        calculateItemDecorationsForChild(itemView, tmpRect);
        int widthDecor = getRightDecorationWidth(itemView) + getLeftDecorationWidth(itemView);
        int heightDecor = getTopDecorationHeight(itemView) + getBottomDecorationHeight(itemView);
        // With canScroll true on the scroll axis, a WRAP_CONTENT or MATCH_PARENT child gets
        // UNSPECIFIED, so items take their natural size along it.
        int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(widthSize,
                additionalPadding + widthMargins + widthDecor, lp.width, canScrollHorizontally());
        int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSize,
                additionalHeight + heightMargins + heightDecor, lp.height, canScrollVertically());
        itemView.measure(widthSpec, heightSpec);
        measuredSize[0] = getDecoratedMeasuredWidth(itemView) + lp.leftMargin + lp.rightMargin;
        measuredSize[1] = getDecoratedMeasuredHeight(itemView) + lp.bottomMargin + lp.topMargin;
        // Marked dirty again so a later layout does not reuse insets computed in this measuring
        // pass.
        setInsetsDirtyFlag(lp);
        // The view is only measured and never added; recycling it lets the next position reuse it.
        recycler.recycleView(itemView);
    }

    private void skipItem(int position) {
    }
}
