/*
 * Describes one tool icon entry, on top of BaseItemData, with its display data, a link (url with
 * urlType), an ordering number, ids and two boolean flags. isSelect and needLogin are primitive
 * booleans that start false, the three ints start at 0, and the other fields start null.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class ToolIconData extends BaseItemData {

    private String describe;
    private String icon;
    private int id;
    /**
     * isAllIcon and isDelete are Strings, not booleans, so getIsAllIcon and getIsDelete return
     * stored text that callers must compare themselves.
     */
    private String isAllIcon;
    private String isDelete;
    private String name;
    /**
     * Plain int with no checks; nothing in this class orders entries by it.
     */
    private int sort;
    private int tenantId;
    private String urlType;
    private String url;
    private boolean isSelect;
    private boolean needLogin;

    /**
     * Uses the get prefix for a boolean, while isSelect uses is, so the two flags are read through
     * differently named getters.
     */
    public boolean getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsAllIcon() {
        return isAllIcon;
    }

    public void setIsAllIcon(String isAllIcon) {
        this.isAllIcon = isAllIcon;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Prints all twelve fields in declaration order. A new instance prints describe='null', id=0
     * and isSelect=false, since unset strings concatenate as the text null.
     */
    @Override
    public String toString() {
        return "ToolIconData{" +
                "describe='" + describe + '\'' +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", isAllIcon='" + isAllIcon + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", tenantId=" + tenantId +
                ", urlType='" + urlType + '\'' +
                ", url='" + url + '\'' +
                ", isSelect=" + isSelect +
                ", needLogin=" + needLogin +
                '}';
    }
}
