/*
 * Supplies LabelsView with the text of each hot-search label, taken from its SearchHotProduct.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.widget.TextView;

import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.ui.widget.LabelsView;

/**
 * Text of a hot-search label: the product's name.
 */
public class HotLabelTextProvider implements LabelsView.LabelTextProvider<SearchHotProduct> {

    @Override
    public CharSequence getLabelText(TextView label, int position, SearchHotProduct data) {
        // A null item shows an empty label rather than failing.
        return data == null ? "" : data.getGoodsName();
    }
}
