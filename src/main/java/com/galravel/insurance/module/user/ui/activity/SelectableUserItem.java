/*
 * Plain list entry with name, value and label strings and a selection flag, extending BaseItemData
 * so BaseItemAdapter can hold it.
 */
package com.galravel.insurance.module.user.ui.activity;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class SelectableUserItem extends BaseItemData {
    private String name, value, label;
    /**
     * Starts unselected; only setSelected changes it.
     */
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
