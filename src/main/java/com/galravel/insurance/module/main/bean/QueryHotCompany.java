/*
 * Two independent flags, each with a setter and a final getter.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 热销险种
 */
public final class QueryHotCompany {
    /**
     * Both flags start as true rather than Java's default false, so a new instance is hot and
     * shown on the first page until a setter clears them.
     */
    private boolean isHot = true;
    private boolean firstPageShow = true;

    /**
     * 是否展示在首页
     * @return true表示展示在首页 false表示展示在分类中
     */
    public final boolean getFirstPageShow() {
        return this.firstPageShow;
    }

    /**
     * 是否是热销
     */
    public final boolean isHot() {
        return this.isHot;
    }

    /**
     * 是否展示在首页
     */
    public final void setFirstPageShow(boolean firstPageShow) {
        this.firstPageShow = firstPageShow;
    }

    /**
     * 设置热销属性
     */
    public final void setHot(boolean isHot) {
        this.isHot = isHot;
    }
}
