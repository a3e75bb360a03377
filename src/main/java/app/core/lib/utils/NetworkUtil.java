/*
 * Answers whether any network is connected, judged by the ConnectivityManager's active network.
 */
package app.core.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity checks. */
public class NetworkUtil {

    /** Whether the device has a connected network (any kind). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service no network is reported.
        if (manager == null) {
            return false;
        }
        // No active network gives null, and a network that is present but still connecting counts
        // as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
