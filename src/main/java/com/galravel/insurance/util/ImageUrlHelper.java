package com.galravel.insurance.util;

import com.galravel.insurance.appbase.AppConfig;

import java.util.List;

public class ImageUrlHelper {

    /** A full URL stays as it is; a server path gets the backend's host in front. */
    public static String getImageUrl(String path) {
        // Null gives "", "" stays "", and anything starting with "http" (https too) is kept.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        // Exactly one slash is added, so "img/a.png" and "/img/a.png" both give baseUrl +
        // "/img/a.png".
        return AppConfig.baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    /** A mainland mobile number: 11 digits starting with 1, e.g. 13812345678. */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** An SMS verification code: 4 to 6 digits. */
    public static boolean isValidCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /** True for an http(s) address; false for anything else (such as Base64 image data). */
    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** The first picture of a list as a full URL; "" for an empty or missing list. */
    public static String getFirstUrl(List<String> urls) {
        return urls == null || urls.isEmpty() ? "" : getImageUrl(urls.get(0));
    }
}
