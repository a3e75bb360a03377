// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that names its own view type. BaseMultiItemQuickAdapter inflates the layout registered
 * for that type. Implemented by HomeMutilData and HomeEntity.
 */
public interface MultiItemEntity {
    int getItemType();
}
