// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows can be swiped once enableSwipeItem is called; an
 * ItemDragAndSwipeCallback attached through ItemTouchHelper reports the swipe to the
 * OnItemSwipeListener. (Dragging is not part of this stand-in: no caller enables it.)
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private boolean itemSwipeEnabled;
    private OnItemSwipeListener onItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        this.onItemSwipeListener = listener;
    }

    /** Read by ItemDragAndSwipeCallback (another package). */
    public boolean isItemSwipeEnabled() {
        return itemSwipeEnabled;
    }

    /** Read by ItemDragAndSwipeCallback (another package). */
    public OnItemSwipeListener getOnItemSwipeListener() {
        return onItemSwipeListener;
    }
}
