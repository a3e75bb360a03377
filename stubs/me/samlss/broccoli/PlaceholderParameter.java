// Stand-in for the Broccoli placeholder library (me.samlss.broccoli, not served here): only the
// members this app calls.
package me.samlss.broccoli;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One placeholder: the view it covers and what is shown on it while the content loads, a
 * drawable or a colour (a colour value, not a resource id).
 */
public class PlaceholderParameter {
    private final View view;
    private final Drawable drawable;
    private final Integer color;

    private PlaceholderParameter(Builder builder) {
        this.view = builder.view;
        this.drawable = builder.drawable;
        this.color = builder.color;
    }

    View getView() {
        return view;
    }

    /**
     * A fresh drawable for one showing: the drawable's own copy (one Drawable must not be the
     * background of two views), else the colour, else null (the background is just cleared).
     */
    Drawable newPlaceholderDrawable() {
        if (drawable != null) {
            Drawable.ConstantState state = drawable.getConstantState();
            return state != null ? state.newDrawable().mutate() : drawable;
        }
        if (color != null) {
            return new ColorDrawable(color);
        }
        return null;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;
        private Integer color;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** The drawable shown on the view as its placeholder (wins over a colour). */
        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /** The colour (ARGB value) shown on the view as its placeholder. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
