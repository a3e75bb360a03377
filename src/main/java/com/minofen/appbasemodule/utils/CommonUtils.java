package com.minofen.appbasemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class CommonUtils {

    /** A transparent status bar that content can draw under needs API 19 (KitKat). */
    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name among the platform's resources. It is 0 when not found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This is the app's own package, so the fallback to "" is not expected to be used.
            return "";
        }
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Dangerous permissions are asked for at run time from API 23 (Marshmallow). */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** A mainland mobile number: 11 digits starting with 1, e.g. 13812345678. */
    public static boolean isValidPhone(String phone) {
        // The pattern must match the whole string, so "+8613812345678" or a number with spaces
        // fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The password as it goes to the server. Login and password reset send it as typed, so
     * registration sends it the same way and a new account can log in.
     */
    public static String encodePassword(String password) {
        // A null password is sent as "".
        return password == null ? "" : password;
    }
}
