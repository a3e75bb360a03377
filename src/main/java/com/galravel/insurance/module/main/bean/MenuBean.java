/*
 * Holds three lists of ToolIconData named allIcon, myIcon and showIcon on top of whatever
 * BaseItemData provides. Each list is stored and returned by reference and stays null until its
 * setter runs.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

import java.util.List;

public class MenuBean extends BaseItemData {
    private List<ToolIconData> allIcon;
    private List<ToolIconData> myIcon;
    private List<ToolIconData> showIcon;

    public List<ToolIconData> getAllIcon() {
        return allIcon;
    }

    public List<ToolIconData> getMyIcon() {
        return myIcon;
    }

    public List<ToolIconData> getShowIcon() {
        return showIcon;
    }

    public void setAllIcon(List<ToolIconData> allIcon) {
        this.allIcon = allIcon;
    }

    public void setMyIcon(List<ToolIconData> myIcon) {
        this.myIcon = myIcon;
    }

    public void setShowIcon(List<ToolIconData> showIcon) {
        this.showIcon = showIcon;
    }
}
