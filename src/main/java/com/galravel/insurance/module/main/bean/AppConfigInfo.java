/*
 * Holds one app configuration entry, a pageType code plus a list of image URLs. Static helpers
 * pick an entry out of a list by that code and read or save the chosen values through
 * AppCacheStore. Every lookup goes through getDataByType, which returns an empty entry rather than
 * null when nothing matches. The splash path is cached under the current login name, while the two
 * message icons are cached under an empty key. The object is also Parcelable, writing and reading
 * its four fields in one fixed order.
 */
package com.galravel.insurance.module.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.base.bean.BaseItemData;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.util.ImageUrlHelper;
import com.minofen.appbasemodule.utils.CommonUtils;

import java.util.List;

public class AppConfigInfo extends BaseItemData implements Parcelable {

    public static final String TYPE_SPLASH = "A";
    public static final String TYPE_LOGO = "B";
    public static final String TYPE_ACTIONBAR_COLOR = "D";
    public static final String TYPE_LOADING_COLOR = "G";
    public static final String TYPE_MSG_CLOSE = "E"; // 消息icon
    public static final String TYPE_MSG_OPEN = "F";

    private static final String CACHE_KEY = AppConfigInfo.class.getName();
    private static final String CACHE_MSGICON_OPEN = "TYPE_MSG_OPEN";
    private static final String CACHE_MSGICON_CLOSE = "TYPE_MSG_CLOSE";
    private String logoPath;
    private String splashPath;
    private String pageType;
    private List<String> imgUrl;

    /**
     * Returns the whole URL list of the D entry. That list is null when no such entry exists,
     * because the empty fallback entry has no imgUrl.
     */
    public static List<String> getActionBarColor(List<AppConfigInfo> list) {
        AppConfigInfo appConfigInfo = getDataByType(list, TYPE_ACTIONBAR_COLOR);
        return appConfigInfo.getImgUrl();
    }

    public static String getAppSplashPath() {
        return (String) AppCacheStore.INSTANCE.get(UserProfile.getUserProfile().getLoginName(), CACHE_KEY);
    }

    /**
     * A linear scan that returns the first entry whose pageType equals type. With an empty type or
     * no match it returns a new empty entry, whose imgUrl is null. A null list throws
     * NullPointerException from the loop.
     */
    private static AppConfigInfo getDataByType(List<AppConfigInfo> list, String type) {
        for (AppConfigInfo appConfigInfo : list) {
            if (!CommonUtils.isEmpty(type) && type.equals(appConfigInfo.getPageType())) {
                return appConfigInfo;
            }
        }
        return new AppConfigInfo();
    }

    /**
     * The lookup sits outside the try, so only failures while reading the first URL fall back. For
     * example, a G entry with an empty list throws IndexOutOfBoundsException and the method
     * returns #00bd96.
     */
    public static String getLoadingColor(List<AppConfigInfo> list) {
        String result = "#00bd96";
        AppConfigInfo type = getDataByType(list, TYPE_LOADING_COLOR);
        try {
            return type.getImgUrl().get(0);
        } catch (Exception e) {
            return result;
        }
    }

    public static String getLogoUrl(List<AppConfigInfo> list) {
        AppConfigInfo appConfigInfo = getDataByType(list, TYPE_LOGO);
        return ImageUrlHelper.getFirstUrl(appConfigInfo.getImgUrl());
    }

    public static String getMsgIcon(boolean isNewMessage) {
        String type = isNewMessage ? CACHE_MSGICON_OPEN : CACHE_MSGICON_CLOSE;
        return (String) AppCacheStore.INSTANCE.get("", type);
    }

    public static String getSpalshUrl(List<AppConfigInfo> list) {
        AppConfigInfo appConfigInfo = getDataByType(list, TYPE_SPLASH);
        return ImageUrlHelper.getFirstUrl(appConfigInfo.getImgUrl());
    }

    /**
     * Saves nothing unless both the F and E entries have at least one URL, so the two cached icons
     * are always replaced together. Only the first URL of each is kept.
     */
    public static void saveAppMsgIconUrl(List<AppConfigInfo> list) {
        AppConfigInfo open = getDataByType(list, TYPE_MSG_OPEN);
        AppConfigInfo close = getDataByType(list, TYPE_MSG_CLOSE);
        if (open.getImgUrl() == null || open.getImgUrl().isEmpty() || close.getImgUrl() == null || close.getImgUrl()
                .isEmpty()) {
            return;
        }
        AppCacheStore.INSTANCE.put("", CACHE_MSGICON_OPEN, open.getImgUrl().get(0));
        AppCacheStore.INSTANCE.put("", CACHE_MSGICON_CLOSE, close.getImgUrl().get(0));
    }

    /**
     * Keyed by the current login name, so getAppSplashPath returns whatever was saved for the
     * login name that is current when it runs.
     */
    public static void saveAppSplashPath(String splashPath) {
        AppCacheStore.INSTANCE.put(UserProfile.getUserProfile().getLoginName(), CACHE_KEY, splashPath);
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getPageType() {
        return pageType;
    }

    public String getSplashPath() {
        return splashPath;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setSplashPath(String splashPath) {
        this.splashPath = splashPath;
    }

    @Override
    public String toString() {
        return "AppConfigInfo{" + "pageType='" + pageType + '\'' + ", imgUrl=" + imgUrl + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (logoPath, splashPath, pageType, imgUrl) must match the read order in the
     * Parcel constructor below, or fields would be swapped when unparcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logoPath);
        dest.writeString(this.splashPath);
        dest.writeString(this.pageType);
        dest.writeStringList(this.imgUrl);
    }

    public AppConfigInfo() {
    }

    protected AppConfigInfo(Parcel in) {
        this.logoPath = in.readString();
        this.splashPath = in.readString();
        this.pageType = in.readString();
        this.imgUrl = in.createStringArrayList();
    }

    public static final Creator<AppConfigInfo> CREATOR = new Creator<AppConfigInfo>() {
        @Override
        public AppConfigInfo createFromParcel(Parcel source) {
            return new AppConfigInfo(source);
        }

        @Override
        public AppConfigInfo[] newArray(int size) {
            return new AppConfigInfo[size];
        }
    };
}
