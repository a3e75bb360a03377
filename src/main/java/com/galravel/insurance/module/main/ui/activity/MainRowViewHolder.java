/*
 * A bare RecyclerView holder for a row view that adds nothing to the base ViewHolder.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MainRowViewHolder extends RecyclerView.ViewHolder {

    public MainRowViewHolder(View view) {
        super(view);
    }
}
