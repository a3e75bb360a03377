/*
 * Operations the all-features screen calls on its presenter: loading menus from a starting common
 * list, adding, removing and saving common tools, and reading the live and backup lists.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.module.main.bean.MenuEntry;

import java.util.List;

import app.network.BasePresenter;

public interface AllFeaturesPresenter extends BasePresenter
{

    void loadMenus(List<MenuEntry> commonMenuList);

    void saveCommonMenus(List<MenuEntry> commonMenuViewList);

    void addCommonMenu(MenuEntry data);

    void removeCommonMenu(MenuEntry data);

    List<MenuEntry> getTempCommonMenuList();

    List<MenuEntry> getCommonMenuList();
}
