// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

/**
 * ItemTouchHelper callback for a BaseItemDraggableAdapter: rows swipe in the set directions while
 * the adapter has swipe enabled, and each step of the swipe goes to the adapter's
 * OnItemSwipeListener. Rows are never moved (no caller drags).
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter<?, ?> adapter;
    private float swipeThreshold = 0.5f;
    private int swipeMoveFlags = ItemTouchHelper.START | ItemTouchHelper.END;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Fraction of the row width a swipe must pass to count as swiped. */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /** ItemTouchHelper direction flags (START, END, ...) a row may be swiped in. */
    public void setSwipeMoveFlags(int swipeMoveFlags) {
        this.swipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are always 0 here; the library also grants drag flags while the adapter's
        // drag is enabled.
        return makeMovementFlags(0, adapter.isItemSwipeEnabled() ? swipeMoveFlags : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null && listener != null) {
            listener.onItemSwipeStart(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (listener != null) {
            // Unlike BRVAH 2.x, which removes the swiped item from the adapter's data, this stub
            // only tells the listener.
            listener.onItemSwiped(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (listener != null) {
            listener.clearView(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            listener.onItemSwipeMoving(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
