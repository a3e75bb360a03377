/*
 * Provides a form item whose value comes from picking dictionary entries in a wheel dialog instead
 * of typing. The picker's result is stored as the selection, joined into display text for the
 * input field, and reported through onValueChanged with the item's code. getValue then pairs each
 * configured field name with the code of the entry picked at the same position.
 */
package com.galravel.insurance.module.sign.ui.activity;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galravel.insurance.module.sign.entry.DictItem;
import com.galravel.insurance.widget.dialog.MultipleWheelPickerDialog;
import com.galravel.insurance.widget.dialog.base.BaseDialog;

import app.databinding2.AbstractInputFieldBinding;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从字典条目中选择取值的表单项
 */
public final class DictSelectItemView extends SelectItemView {
    /**
     * Holds the entries from the last picker result, in picker order; it is null until something
     * is picked.
     */
    private DictItem[] selected;
    private HashMap _$_findViewCache;

    public final DictItem[] getSelect() {
        return selected;
    }

    @Override
    public BaseDialog createDictDialog(List<DictItem> list) {
        ItemConfig itemConfig = getItemConfig();
        // The dialog title is "请选择" followed by the configured label.
        return MultipleWheelPickerDialog.factory.create(3, "请选择" + (itemConfig != null ? itemConfig.getLabel() : null), list, new Function1<DictItem[], Unit>() {
            @Override
            public Unit invoke(@NonNull DictItem[] it) {
                // The selection is stored before the text is built, so getValue already reflects
                // the new pick when listeners run.
                setSelect(it);
                AbstractInputFieldBinding dataBinding = DictSelectItemView.this.getDataBinding();
                if (dataBinding != null) {
                    List<String> names = new ArrayList<>();
                    for (DictItem dictItem : (Iterable<DictItem>) ArraysKt.asList(it)) {
                        names.add(dictItem.getName());
                    }
                    // Folds the names left to right; an empty pick throws
                    // UnsupportedOperationException.
                    Iterator<String> iterator = names.iterator();
                    if (!iterator.hasNext()) {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    }
                    String text = iterator.next();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        // 与已拼接的内容相同时不再重复拼接
                        text = !Intrinsics.areEqual(text, name) ? text + name : name;
                    }
                    dataBinding.setText(text);
                }
                Function2<String, String, Unit> onValueChanged = getOnValueChanged();
                if (onValueChanged != null) {
                    ItemConfig config = getItemConfig();
                    AbstractInputFieldBinding binding = getDataBinding();
                    // Listeners receive the displayed text, not the codes; the codes come from
                    // getValue.
                    onValueChanged.invoke(config != null ? config.getCode() : null, binding != null ? binding.getText() : null);
                }
                return Unit.INSTANCE;
            }
        });
    }
    public final void setSelect(DictItem[] dictItems) {
        this.selected = dictItems;
    }
    @NonNull
    @Override
    public Map<String, String> getValue() {
        // LinkedHashMap keeps the configured field order in the result.
        final Map<String, String> items = new LinkedHashMap<>();
        ItemConfig itemConfig = getItemConfig();
        String[] fields = itemConfig != null ? itemConfig.getFields() : null;
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                String code = null;
                // Fields past the end of the selection, or matching a null entry, map to null.
                // With fields province, city, town and two picked entries, town maps to null.
                if (selected != null && selected.length > i && selected[i] != null) {
                    code = selected[i].getCode();
                }
                items.put(fields[i], code);
            }
        }
        return items;
    }

    public DictSelectItemView(Context context, @NonNull ItemConfig itemConfig) {
        super(context, itemConfig);
        EditText editTextView = (EditText) _$_findCachedViewById(R.id.editTextView);
        // Touch cannot focus the field, so it cannot be typed into by tapping it.
        editTextView.setFocusableInTouchMode(false);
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
