/*
 * Static helpers return the app version, a device description and the OS release, and turn any
 * empty value into an empty string.
 */
package app.util;

import android.os.Build;

import com.galravel.insurance.appbase.AppInitializer;

import com.minofen.appbasemodule.utils.CommonUtils;

public class DeviceInfo {

    public static String getShortVersion() {
        String fullVersion = CommonUtils.getVersionName(AppInitializer.INSTANCE.getContext());
        String[] versions = fullVersion.split("\\.");
        if (versions.length < 3) {
            return fullVersion;
        }
        String version = versions[0] + "." + versions[1] + "." + versions[2];
        if (CommonUtils.isEmpty((CharSequence) version)) {
            version = "";
        }
        return version;
    }

    public static String getDeviceInfo() {
        String deviceInfo = CommonUtils.getDeviceInfo();
        if (CommonUtils.isEmpty((CharSequence) deviceInfo)) {
            deviceInfo = "";
        }
        return deviceInfo;
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (CommonUtils.isEmpty((CharSequence) version)) {
            version = "";
        }
        return version;
    }

}
