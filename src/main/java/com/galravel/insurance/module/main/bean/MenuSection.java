package com.galravel.insurance.module.main.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One entry in a sectioned menu list. It is either a header or a MenuInfo item.
 */
public class MenuSection extends SectionEntity<MenuInfo> {

    /**
     * Makes a header or non-header entry that carries only the header text and no item.
     */
    public MenuSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MenuSection(MenuInfo item) {
        super(item);
    }

}
