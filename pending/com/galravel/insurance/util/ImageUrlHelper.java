package com.galravel.insurance.util;

import com.galravel.insurance.appbase.AppConfig;

public class ImageUrlHelper {

    /** A full URL stays as it is; a server path gets the backend's host in front. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return AppConfig.baseUrl + (path.startsWith("/") ? path : "/" + path);
    }
}
