/*
 * Holds a RecyclerView's rows in one private list. Every add or replace made through the adapter
 * calls notifyDataSetChanged, so the whole view redraws. Subclasses supply the view holders and
 * bind each row by reading getItem.
 */
package com.galravel.insurance.module.user.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.base.bean.BaseItemData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter backed by a single internal list of BaseItemData.
 */
public abstract class BaseItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<BaseItemData> items = new ArrayList<>();

    public BaseItemAdapter() {
        //adapter需要使用getItemId 才调用这个
        setHasStableIds(true);
    }

    public void addItems(Collection<? extends BaseItemData> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setItems(Collection<? extends BaseItemData> items) {
        // Clears before delegating; passing null empties the list and notifies the view.
        this.items.clear();
        if (items == null) {
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public BaseItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from each item's hashCode, so an item keeps its id only while its
        // hashCode stays the same.
        return getItem(position).hashCode();
    }

    /**
     * Returns the live backing list; changes made through it are not announced to the view.
     */
    public List<BaseItemData> getItems() {
        return items;
    }
}
