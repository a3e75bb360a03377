/*
 * Shows a list of values as a scrolling column of tappable text rows, five rows tall, with the
 * selected row in a highlight colour. setDatas copies the list, rebuilds one row per item and
 * clears the selection, so a caller that wants an item selected must select it afterwards.
 * setSeletion is the one path for both taps and code: it records the index, recolours every row,
 * scrolls, then calls the listener.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of choices (each item's toString) with one selected item. Tapping an item, or
 * setSeletion, selects it, scrolls it into view and tells the listener.
 */
public class WheelView<T> extends ScrollView {

    public interface OnWheelViewListener<T> {
        void onSelected(int position, T data);
    }

    /**
     * Rows are 40 dp each, and the view is always measured five rows tall, for example 600 px at
     * density 3.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int VISIBLE_ITEMS = 5;

    private final LinearLayout column;
    /**
     * Holds its own list, so later changes to the caller's list do not shift positions here.
     */
    private final List<T> datas = new ArrayList<>();
    private OnWheelViewListener<T> listener;
    /**
     * -1 means nothing is selected, and highlight then greys every row.
     */
    private int selection = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnWheelViewListener(OnWheelViewListener<T> listener) {
        this.listener = listener;
    }

    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        column.removeAllViews();
        int height = itemHeight();
        for (int i = 0; i < datas.size(); i++) {
            // The index is captured per row, so each click listener selects its own item.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // String.valueOf shows a null item as "null" instead of throwing.
            item.setText(String.valueOf(datas.get(i)));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(position);
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // Rebuilding drops the old selection even if the same index still exists, and the listener
        // is not called.
        selection = -1;
        highlight();
    }

    /** Selects the item at position (ignored outside the list) and tells the listener. */
    public void setSeletion(int position) {
        if (position < 0 || position >= datas.size()) {
            return;
        }
        selection = position;
        highlight();
        // Scrolls so the selected row is the third of five visible when it can be. For example,
        // position 6 scrolls down 4 row heights, while positions 0 and 1 scroll to the top.
        smoothScrollTo(0, Math.max(0, position - VISIBLE_ITEMS / 2) * itemHeight());
        if (listener != null) {
            listener.onSelected(position, datas.get(position));
        }
    }

    private void highlight() {
        // Every row is a TextView built by setDatas, so the cast holds.
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == selection ? Color.parseColor("#1E6FE0") : Color.parseColor("#999999"));
        }
    }

    private int itemHeight() {
        // Rounded to whole pixels, for example 40 dp at density 1.5 gives 60 px.
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with an exact five-row height, while the width is
        // measured as usual.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight() * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }
}
