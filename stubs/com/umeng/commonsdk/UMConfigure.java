// Stand-in for Umeng's common SDK (the analytics service's set-up): only the member this app calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * Empty in this stub; Umeng's real init sets up its SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
