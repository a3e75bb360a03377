/*
 * Base binding for a sign item page. It exposes the title, tip and item-layout views and holds the
 * two variables that subclasses write: a Spannable used for the title and a PageConfig.
 * setVariable rejects every id, so these values can only be set through a subclass's typed
 * setters.
 */
package app.databinding2;

import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.PageConfig;
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout;

public abstract class SignItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView tipText;
    public final ItemConfigLayout itemLayout;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Keeps three of the view arguments; the button and the check box are received but not stored.
     */
    protected SignItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button button, TextView titleText, TextView tipText, ItemConfigLayout itemLayout, CheckBox readCheck) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.tipText = tipText;
        this.itemLayout = itemLayout;

    }
}
