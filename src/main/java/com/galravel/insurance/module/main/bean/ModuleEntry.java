package com.galravel.insurance.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the all-features screen: its title and its tools (built from a MenuWrap by
 * AllFeaturesPresenterImpl).
 */
public class ModuleEntry implements Serializable {
    public String menuDesc;
    public List<MenuEntry> menuBtnList;

    /**
     * A no-argument constructor for deserializers. Both fields start null, so readers must allow a
     * missing list.
     */
    public ModuleEntry() {
    }

    @Override
    public String toString() {
        return "ModuleEntry{menuDesc='" + menuDesc + "', menuBtnList=" + menuBtnList + "}";
    }
}
