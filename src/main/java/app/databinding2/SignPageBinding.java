/*
 * Base binding for a sign page. It exposes the title and tip views and holds the Spannable title
 * and the PageConfig that SignPageBindingImpl writes. setVariable rejects every id, so both values
 * are set only through the subclass's typed setters.
 */
package app.databinding2;

import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.PageConfig;

public abstract class SignPageBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView tipText;

    protected Spannable mSpannable;

    protected PageConfig mPageConfig;

    public PageConfig getPageConfig() {
        return mPageConfig;
    }

    public Spannable getSpannable() {
        return mSpannable;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; SignPageBindingImpl does not override it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Of the eight view arguments, only titleText and tipText are stored; the button, the edit
     * texts, the label, the check box and the extra text view are dropped.
     */
    protected SignPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText, Button button, EditText certTextView, TextView labelText, TextView tipText, EditText nameTextView, CheckBox readCheck, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;


        this.tipText = tipText;

    }
}
