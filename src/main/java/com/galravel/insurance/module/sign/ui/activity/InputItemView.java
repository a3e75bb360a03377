/*
 * A text-entry form row. On each edit it passes the row's code and the new text to the
 * value-changed callback, then stores the edited text in its ItemConfig. Views looked up by id are
 * kept in a map, so repeated lookups skip findViewById.
 */
package com.galravel.insurance.module.sign.ui.activity;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;


import app.databinding2.AbstractInputFieldBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public class InputItemView extends AbsItemView implements TextWatcher {

    public InputItemView(Context context, ItemConfig itemConfig) {
        super(context, itemConfig);
        // The binding can be null, in which case the field is never explicitly enabled here.
        AbstractInputFieldBinding inputFieldBinding = getDataBinding();
        if (inputFieldBinding != null) {
            inputFieldBinding.setEnabled(true);
        }

        EditText editTextView = (EditText) findCachedView(R.id.editTextView);
        // The field can no longer take focus from a touch, so tapping it does not focus it or
        // bring up the keyboard.
        editTextView.setFocusableInTouchMode(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The callback gets the code (null when there is no config) and the text as a String. The
        // config then stores the Editable itself, so getValue returns that same Editable, not a
        // String.
        Function2<String, String, Unit> onValueChanged = getOnValueChanged();
        if (onValueChanged != null) {
            ItemConfig itemConfig = getItemConfig();
            onValueChanged.invoke(itemConfig != null ? itemConfig.getCode() : null, String.valueOf(s));
        }
        ItemConfig itemConfig = getItemConfig();
        if (itemConfig != null) {
            itemConfig.setValue(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    /**
     * Keys are view ids boxed as Integer. A null lookup result is also stored, but get returns
     * null for it, so a missing id is searched again on every call.
     */
    private HashMap viewCache8;

    @Override
    public View findCachedView(int i) {
        if (this.viewCache8 == null) {
            this.viewCache8 = new HashMap();
        }

        View view = (View) this.viewCache8.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache8.put(i, view);
        }
        return view;
    }
}
