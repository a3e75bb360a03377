/*
 * Provides a free-text form item that reports each edit as it happens. The constructor enables the
 * input binding and registers the view as a TextWatcher on its edit field. After each change, the
 * field's code and new text go to onValueChanged, and the text is then stored on the item's
 * config.
 */
package com.galravel.insurance.module.sign.ui.activity;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.databinding2.AbstractInputFieldBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public class TextItemView extends AbsItemView implements TextWatcher {
    private HashMap _$_findViewCache;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Listeners run before setValue below, so a listener that reads the config's value at this
        // point sees the one set by the previous edit.
        Function2<String, String, Unit> onValueChanged = getOnValueChanged();
        if(onValueChanged != null) {
            ItemConfig itemConfig = getItemConfig();
            onValueChanged.invoke(itemConfig != null ? itemConfig.getCode() : null, String.valueOf(s));
        }
        ItemConfig itemConfig = getItemConfig();
        if (itemConfig != null) {
            itemConfig.setValue(s);
        }
    }

    public TextItemView(Context context, @NonNull ItemConfig itemConfig) {
        super(context, itemConfig);
        AbstractInputFieldBinding dataBinding = getDataBinding();
        if (dataBinding != null) {
            dataBinding.setEnabled(true);
        }
        EditText editTextView = (EditText) _$_findCachedViewById(R.id.editTextView);

          // Registered once here, so every change to the field, including programmatic setText
          // calls, goes through afterTextChanged.
          editTextView.addTextChangedListener(this);

    }
    @Override
    public View _$_findCachedViewById(int id) {
          if (this._$_findViewCache == null) {
               this._$_findViewCache = new HashMap();
           }

           View view = (View)this._$_findViewCache.get(id);
         if (view == null) {
                view = this.findViewById(id);
               this._$_findViewCache.put(id, view);
            }

           return view;
        }
}
