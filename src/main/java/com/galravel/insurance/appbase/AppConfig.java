package com.galravel.insurance.appbase;

import android.text.TextUtils;

import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.appbasemodule.utils.AppConstants;

import app.registry.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * setBuildType must run before getH5BaseUrl or getEnvPrefix; a switch on a null String throws
 * NullPointerException.
 */
public class AppConfig {

    static String buildType;

    static Map<String, String> serverUrlMap = new HashMap<>();

    public static String getBuildType() {
        return buildType;
    }

    static {
        // Only "anlan_prd" has a mapped API host; other types get the fallback in setBaseUrl.
        serverUrlMap.put("anlan_prd", "https://backend.beta.example");
    }

    public static String getApiBaseUrl() {
        return baseUrl + "/api/app/";
    }


    public static String getH5BaseUrl() {
        String url;
        switch (buildType) {
            case "xinshan_tes":
                url = "https://pages-staging.gamma.example";
                break;
            case "xinshan_prd":
                url = "https://pages.gamma.example";
                break;
            case "xinshan_uat":
                url = "https://pages-preview.gamma.example";
                break;
            case "anlan_prd":
                url = "https://pages.beta.example";
                break;
            case "ybxk_dev":
                url = "https://pages-dev.delta.example";
                break;
            default:
                // Types without a page host use the API base URL.
                url = baseUrl;
        }
        return url;
    }

    public static String getInformationFillUrl() {
        return getH5BaseUrl() + "/index/informationFill/";
    }

    public static String getPolicyQueryUrl() {
        return getH5BaseUrl() + "/index/policyquery/";
    }

    public static String getEnvPrefix() {
        // The last three characters pick the prefix, e.g. "xinshan_uat" gives "uat_"; anything
        // other than tes, uat or dev gives "prd_". The type needs at least three characters.
        String type = getBuildType().substring(getBuildType().length() - 3, getBuildType().length() - 1) + getBuildType().charAt(getBuildType().length() - 1);
        String prefix;
        switch (type) {
            case "tes":
                prefix = "tes_";
                break;
            case "uat":
                prefix = "uat_";
                break;
            case "dev":
                prefix = "dev_";
                break;
            default:
                prefix = "prd_";
        }
        return prefix;
    }


    public static String getImgUploadUrl() {
        return getH5BaseUrl() + "/index/imgUpload/";
    }

    public static String baseUrl = "https://backend-staging.alpha.example";

    public static boolean isProduction() {
        return "prd".equals(AppConstants.appName);
    }

    public static boolean isCurrentUser() {
        return UserProfile.getUserProfile().getLoginName().equals(AppConstants.servicePhone);
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static void setBuildType(String buildType) {
        AppConfig.buildType = buildType;
        // The base URL is updated before ServiceLocator is reset.
        setBaseUrl(AppConfig.serverUrlMap.get(buildType));
        ServiceLocator.reset();
    }

    /**
     * The system property "app.baseUrl", where set, points the app at another server (the local
     * backend stand-in in tests and runs); otherwise a null or empty lookup result falls back to
     * the default host.
     */
    private static void setBaseUrl(String url) {
        String setting = System.getProperty("app.baseUrl");
        baseUrl = !TextUtils.isEmpty(setting) ? setting
                : TextUtils.isEmpty(url) ? "https://backend.gamma.example" : url;
    }

    public static String getUserAgreementUrl() {
        return getH5BaseUrl() + "/useragree";
    }

    public static boolean isEnvSwitchAllowed() {
        return true;
    }

    /**
     * The brand edition shows the native about screen instead of the about page; a setting, off
     * unless switched on.
     */
    public static boolean brandEdition = false;

    public static boolean isBrandEdition() {
        return brandEdition;
    }

    /** The commission page of the signed-in agent. */
    public static String getMoneyUrl() {
        return getH5BaseUrl() + "/index/money";
    }

    /** True while no one is logged in, so actions that need an account go to login first. */
    public static boolean needLogin() {
        return !ServiceLocator.getInstance().getNavigator().isLoggedIn();
    }

    /** Shown under the build type on the login screen: the page and API hosts in use. */
    public static String getBuildInfo() {
        return "H5: " + getH5BaseUrl() + "\nAPI: " + getApiBaseUrl();
    }

    /** The server the app talks to; its pages hang off it ("/index/..."). */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Web debugging (chrome://inspect) follows the debug build. */
    public static boolean isDebug() {
        return isDebugBuild();
    }

    /** Web pages of products (the redirectInsure links) may be shared to WeChat. */
    public static boolean isShareEnabled() {
        return true;
    }

    /** The home banner shows its loading placeholder until the banners arrive. */
    public static boolean isBannerPlaceholderDisabled() {
        return false;
    }

    /** Sharing to the WeChat moments is allowed (the friend-circle button is shown). */
    public static boolean isFriendShareDisabled() {
        return false;
    }
}
