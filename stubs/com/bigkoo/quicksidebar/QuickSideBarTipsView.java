// Stand-in for QuickSideBar (com.bigkoo.quicksidebar, not served here): only the members this app
// calls.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bubble beside a QuickSideBarView showing the touched letter. It is meant to sit level with
 * the bar (same top, e.g. both match_parent high): setText shows the text in a round bubble (its
 * only child, a TextView) centred on the given y, kept inside this view. Its caller shows and
 * hides it. It reads no XML attributes.
 */
public class QuickSideBarTipsView extends FrameLayout {
    private static final float BUBBLE_DP = 56f;
    private static final float TEXT_SP = 28f;

    private final TextView bubble;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUBBLE_DP,
                getResources().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#99000000"));
        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP);
        bubble.setBackground(background);
        addView(bubble, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows text in the bubble centred at y (the bar's y of the letter); position is not used. */
    public void setText(String text, int position, float y) {
        bubble.setText(text);
        int size = bubble.getLayoutParams().height;
        float top = y - size / 2f;
        int room = getHeight() - size;
        if (room > 0) {
            top = Math.max(0f, Math.min(top, room));
        }
        bubble.setTranslationY(top);
    }
}
