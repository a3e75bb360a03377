// Stand-in for the Broccoli placeholder library (me.samlss.broccoli, not served here): only the
// members this app calls.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Covers registered views with placeholders while their content loads.
 * show() puts each view's placeholder on as its background, keeping the original background;
 * clearAllPlaceholders() gives the originals back and keeps the views registered (a later show()
 * covers them again); removeAllPlaceholders() gives them back and forgets the views.
 * A parameter without a view is ignored; registering a view again replaces its placeholder.
 */
public class Broccoli {
    private final Map<View, PlaceholderParameter> parameters = new LinkedHashMap<View, PlaceholderParameter>();
    /** The original backgrounds of the views now showing a placeholder (a null background too). */
    private final Map<View, Drawable> originals = new LinkedHashMap<View, Drawable>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter == null || parameter.getView() == null) {
            return this;
        }
        View view = parameter.getView();
        parameters.put(view, parameter);
        if (originals.containsKey(view)) {
            // already covered: put the new placeholder on, keep the saved original
            view.setBackground(parameter.newPlaceholderDrawable());
        }
        return this;
    }

    public Broccoli addPlaceholders(PlaceholderParameter... parameters) {
        if (parameters != null) {
            for (PlaceholderParameter parameter : parameters) {
                addPlaceholder(parameter);
            }
        }
        return this;
    }

    public void show() {
        for (Map.Entry<View, PlaceholderParameter> entry : parameters.entrySet()) {
            View view = entry.getKey();
            if (!originals.containsKey(view)) {
                originals.put(view, view.getBackground());
            }
            view.setBackground(entry.getValue().newPlaceholderDrawable());
        }
    }

    public void clearAllPlaceholders() {
        for (Map.Entry<View, Drawable> entry : originals.entrySet()) {
            entry.getKey().setBackground(entry.getValue());
        }
        originals.clear();
    }

    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        parameters.clear();
    }
}
