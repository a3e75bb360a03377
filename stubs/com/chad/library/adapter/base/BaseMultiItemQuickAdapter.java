// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows take their view type from the item (MultiItemEntity.getItemType)
 * and are inflated from the layout registered for that type with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The list is kept by reference; null means an empty list. */
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    /** Registers the row layout for items whose getItemType() is type. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, 0);
        // Throws here; the library passes a not-found id to inflation, which fails there.
        if (layout == 0) {
            throw new IllegalStateException("no layout registered (addItemType) for item type " + viewType);
        }
        return layout;
    }
}
