package com.galravel.insurance.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The banner strip of the older home layout fragment_homepage_baoa (typed by HomeBinding, inflated
 * by no screen): a horizontal RecyclerView that snaps one page at a time.
 */
public class RecyclerViewBanner extends RecyclerView {

    public RecyclerViewBanner(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors share this, so the layout manager and snapping exist however the view
     * is created.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each fling settles on a single item, centred in the strip.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
