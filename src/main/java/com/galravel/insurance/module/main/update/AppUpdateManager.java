package com.galravel.insurance.module.main.update;

import android.content.Context;
import android.text.TextUtils;

import com.minofen.appbasemodule.utils.CommonUtils;

/**
 * Compares the installed version with the latest one the server names (queryAppIndex's version
 * info).
 */
public class AppUpdateManager {

    private final Context context;

    public AppUpdateManager(Context context) {
        // The application context keeps a passed Activity from being held; the context itself is
        // used when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The installed version name, e.g. "2.3.1". */
    public String getCurrentVersion() {
        return CommonUtils.getVersionName(context);
    }

    /**
     * Whether latestVersion is newer than the installed version, compared number by number
     * ("2.10.0" is newer than "2.9.3"; "2.3" equals "2.3.0"). An empty latest version is never newer.
     */
    public boolean hasNewVersion(String latestVersion) {
        if (TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        return compareVersions(latestVersion, getCurrentVersion()) > 0;
    }

    /** Negative, zero or positive as a is older than, equal to or newer than b. */
    public static int compareVersions(String a, String b) {
        // Splits on dot, dash, underscore or space: "2.3.1-beta" gives 2, 3, 1, beta, and a part
        // with no leading digits counts as 0.
        String[] left = a == null ? new String[0] : a.trim().split("[.\\-_ ]");
        String[] right = b == null ? new String[0] : b.trim().split("[.\\-_ ]");
        int length = Math.max(left.length, right.length);
        for (int i = 0; i < length; i++) {
            long l = i < left.length ? leadingNumber(left[i]) : 0;
            long r = i < right.length ? leadingNumber(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        // At most 18 digits are read so Long.parseLong cannot overflow; "10a" gives 10.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
