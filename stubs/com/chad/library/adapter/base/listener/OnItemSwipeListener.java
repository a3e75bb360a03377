// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe events of a BaseItemDraggableAdapter, reported by ItemDragAndSwipeCallback. pos is the
 * holder's position in the adapter. Implemented by MarqueeView.
 */
public interface OnItemSwipeListener {
    /** A swipe of this row has started. */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** The swipe gesture has ended (swiped away or let go); the row's drawing may be reset. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * The row was swiped past the threshold. The adapter does not remove the item: the listener
     * decides what the swipe removes (MarqueeView removes the notice on show, not the row).
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /** The row is being drawn at the swipe offset dX, dY. */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
