// Stand-in for Umeng analytics (an analytics service; its served jar fails bytecode verification
// under Robolectric): only the members this app calls, reporting nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
