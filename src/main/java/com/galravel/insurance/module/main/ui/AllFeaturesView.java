/*
 * Callbacks the all-features presenter uses to drive its screen: the full module menus, the
 * editable and read-only common lists, a progress dialog, messages, and the outcome of a save.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;

import java.util.List;

import app.network.PresenterAware;

public interface AllFeaturesView extends PresenterAware<AllFeaturesPresenter>
{
    void saveResult(boolean result);

    void setAllMenuList(List<ModuleEntry> moduleEntryList);

    void setCommonEditMenuList(List<MenuEntry> commonMenuViewList);

    void setCommonMenuList(List<MenuEntry> toolsLayout);

    void showDialog(boolean b);

    void showMessage(String msg);
}
