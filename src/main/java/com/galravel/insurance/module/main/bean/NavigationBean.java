/*
 * Holds one item's text, normal and selected colors, icons and background lists, plus a jsMethod
 * name, and keeps the current user's list of such items in AppCacheStore. saveNavigationBean and
 * getNavigationBean use the same pair of keys, the login name from UserProfile and CACHE_KEY, so a
 * list read back belongs to whichever login name is current at the time of the call.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.base.bean.BaseItemData;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航的数据类
 */
public class NavigationBean extends BaseItemData {

    //缓存主类
    private static List<NavigationBean> navigationBean;

    private String defaultColor;//默认文字颜色
    private String defaultIcon;//默认图标
    private String selectColor;
    private String selectIcon;
    private List<String> defaultDrawable;//默认的背景
    private List<String> selectDrawable;//选中默认的背景
    private String text;//title
    private String jsMethod;//调用js名称

    //缓存key
    private final static String CACHE_KEY = NavigationBean.class.getName();

    /**
     * Prints text first, then colors, icons and the two drawable lists; a null list prints as the
     * text null.
     */
    @Override
    public String toString() {
        return "NavigationBean{" +
                "text='" + text + '\'' +
                ", defaultColor='" + defaultColor + '\'' +
                ", selectColor='" + selectColor + '\'' +
                ", defaultIcon='" + defaultIcon + '\'' +
                ", selectIcon='" + selectIcon + '\'' +
                ", defaultDrawable=" + defaultDrawable +
                ", selectDrawable=" + selectDrawable +
                ", jsMethod='" + jsMethod + '\'' +
                '}';
    }


    /**
     * 储存底部按钮数据
     */
    public static void saveNavigationBean(List<NavigationBean> navigationBean) {
        // Stored under the current login name and CACHE_KEY, which is this class's fully qualified
        // name, the same pair that getNavigationBean reads.
        AppCacheStore.INSTANCE.put(UserProfile.getUserProfile().getLoginName(), CACHE_KEY, navigationBean);
    }

    /**
     * 得到底部导航栏数据
     */
    public static List<NavigationBean> getNavigationBean() {
        // The unchecked cast needs the cached value under this key to be a List or null. The
        // result also overwrites the static navigationBean field, which all callers share.
        if ((navigationBean = (List) AppCacheStore.INSTANCE.get(UserProfile.getUserProfile().getLoginName(), CACHE_KEY)) == null) {
            // A missing entry yields a new empty list that is not written back, so adding items to
            // it persists nothing until saveNavigationBean is called.
            navigationBean = new ArrayList<>();
        }
        return navigationBean;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }

    public List<String> getDefaultDrawable() {
        return defaultDrawable;
    }

    public List<String> getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(List<String> selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public void setDefaultDrawable(List<String> defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getDefaultIcon() {
        return defaultIcon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getText() {
        return text;
    }
}
