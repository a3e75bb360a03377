/*
 * Carries one home section in a generic form for an adapter that takes MultiItemEntity items: the
 * same header fields as the HomeInfo section beans, with options typed as List<?>. Because the
 * element type is unknown, a reader must cast each option to the item class it expects.
 */
package com.galravel.insurance.module.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeMutilData implements MultiItemEntity {

    private boolean noneed;
    private boolean page;
    private boolean asyn;
    private String name;
    private String type;
    private String urlType;
    private String url;
    private List<?> options;

    public String getName() {
        return name;
    }

    public List<?> getOptions() {
        return options;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public boolean isAsyn() {
        return asyn;
    }

    public boolean isNoneed() {
        return noneed;
    }

    public boolean isPage() {
        return page;
    }

    public void setAsyn(boolean asyn) {
        this.asyn = asyn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoneed(boolean noneed) {
        this.noneed = noneed;
    }

    public void setOptions(List<?> options) {
        this.options = options;
    }

    public void setPage(boolean page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Always returns 0, so every instance reports the same item type to the adapter whatever its
     * type field holds.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
