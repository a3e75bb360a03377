/*
 * Abstract binding base for a labelled single-line input row. It exposes the edit box and the
 * label view, and holds the row's text, hint, label, icon, max length and enabled state. Each
 * setter is left to a subclass such as InputFieldBinding, which schedules the view updates. The
 * getters read the held fields directly, so they reflect the last setter call even before the
 * views have been rebound.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;



public abstract class AbstractInputFieldBinding extends ViewDataBinding {

    public final EditText inputField;

    protected String text;

    public final TextView labelView;

    protected int maxLength;

    protected String hint;

    protected Drawable icon;

    protected String label;

    /**
     * Starts true, so a row is editable until setEnabled(false) is called.
     */
    protected boolean enabled = true;

    public String getLabel() {
        return this.label;
    }

    public String getHint() {
        return this.hint;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns false for every id, so values reach this type only through its typed setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    public abstract void setEnabled(boolean z);



    public abstract void setHint(String str);



    public abstract void setIcon(Drawable drawable);



    public abstract void setLabel(String str);



    public abstract void setMaxLength(int i);



    public abstract void setText(String str);



    protected AbstractInputFieldBinding(Object obj, View root, int localFieldCount, View devider, EditText inputField, TextView labelView, TextView submitCaptch) {

        super(obj, root, localFieldCount);

        this.inputField = inputField;

        this.labelView = labelView;

    }



    public String getText() {

        return this.text;

    }

}
