/*
 * Wraps an item view for a RecyclerView adapter and adds no fields or behaviour beyond the base
 * ViewHolder.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MainItemViewHolder extends RecyclerView.ViewHolder {

    public MainItemViewHolder(View view) {
        super(view);
    }
}
