package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "推荐" (recommend) block of the older home layout fragment_homepage_baoa, which HomeBinding
 * types but no screen inflates: a horizontal container for the recommended items.
 */
public class HomeRecommendView extends LinearLayout {

    public HomeRecommendView(Context context) {
        super(context);
        // Set after super, so HORIZONTAL always replaces any orientation the layout attributes
        // give.
        setOrientation(HORIZONTAL);
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
