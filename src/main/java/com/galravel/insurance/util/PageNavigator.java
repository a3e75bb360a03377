package com.galravel.insurance.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page and action events for the analytics service, keyed by page name (share events add a
 * "_wechat" or "_moment" suffix).
 */
public class PageNavigator {

    public static final String PAGE_TENANT_ERROR = "tenant_error";
    public static final String PAGE_LOGIN_SUCCESS = "login_success";
    public static final String FORGET_PASSWORD = "forget_password";
    public static final String carInsurancePage = "car_insurance";

    public static void openPage(Context context, String page) {
        // A null context drops the event silently.
        if (context != null) {
            MobclickAgent.onEvent(context, page);
        }
    }

    /**
     * This only records the analytics event; no screen is opened.
     */
    public static void navigate(Context context, String page) {
        openPage(context, page);
    }
}
