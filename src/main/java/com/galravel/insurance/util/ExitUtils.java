/*
 * Lets any activity close the whole app by casting its application to AppBaseApplication and
 * calling its exit().
 */
package com.galravel.insurance.util;

import android.app.Activity;

import com.galravel.insurance.appbase.AppBaseApplication;

public class ExitUtils {

    /** Finishes every activity the application tracks. */
    public static void exitApp(Activity activity) {
        ((AppBaseApplication) activity.getApplication()).exit();
    }
}
