/*
 * Immutable entry: every field is final and set once by the constructor, and the class has getters
 * only. The constructor stores each argument unchecked, so any of them may be null.
 */
package com.galravel.insurance.module.main.bean;

public final class UpdateMenuEntry {
    private final String category;
    private final String description;
    private final String icon;
    private final String iconCode;
    private final String isAllIcon;
    private final String name;
    /**
     * Boxed Boolean and Integer may hold null, so unboxing getNeedLogin() or getSort() into
     * boolean or int then throws NullPointerException.
     */
    private final Boolean needLogin;
    private final Integer sort;
    private final String url;
    private final String urlType;

    public UpdateMenuEntry(final String category, final String description, final String icon, final String iconCode, final String isAllIcon, final String name, final Boolean needLogin, final Integer sort, final String url, final String urlType) {
        // Explicit call to Object's constructor; it does nothing beyond what the implicit call
        // would.
        super();
        this.category = category;
        this.description = description;
        this.icon = icon;
        this.iconCode = iconCode;
        this.isAllIcon = isAllIcon;
        this.name = name;
        this.needLogin = needLogin;
        this.sort = sort;
        this.url = url;
        this.urlType = urlType;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getIconCode() {
        return this.iconCode;
    }

    /**
     * Named like a boolean test but returns the stored String, possibly null.
     */
    public final String isAllIcon() {
        return this.isAllIcon;
    }

    public final String getName() {
        return this.name;
    }

    public final Boolean getNeedLogin() {
        return this.needLogin;
    }

    public final Integer getSort() {
        return this.sort;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlType() {
        return this.urlType;
    }
}
