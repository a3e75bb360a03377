package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "精选" (choice) block of the older home layout fragment_homepage_baoa, which HomeBinding
 * types but no screen inflates: a vertical container for the choice items.
 */
public class HomeChoiceView extends LinearLayout {

    public HomeChoiceView(Context context) {
        super(context);
        // Set after super, so VERTICAL replaces any orientation given in the layout file.
        setOrientation(VERTICAL);
    }

    public HomeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public HomeChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
