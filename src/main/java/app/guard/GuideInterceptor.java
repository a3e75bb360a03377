/*
 * Routing interceptor that sends the app to the guide screen when the running app version differs
 * from the one stored in AppCacheStore. On a mismatch it stores the new version and clears the
 * saved login token. It also parks the interrupted route in the Navigator provider so it can be
 * resumed, and stops the original navigation.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.navigation.Navigator;
import app.util.DeviceInfo;

import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.user.bean.UserProfile;

/**
 * 检测APP 版本更新。如果有版本更新，则按重新进入APP 对待。
 */
public final class GuideInterceptor implements com.alibaba.android.arouter.facade.template.IInterceptor {

    private Navigator navigator;

    @Override
    public void init(Context context) {
        // Looks up the provider at /main/intentService; anything that is not a Navigator leaves
        // navigator null, which process tolerates.
        Object service = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/intentService").navigation();
        navigator = (service instanceof Navigator) ? (Navigator) service : null;
    }

    @Override
    public void process(com.alibaba.android.arouter.facade.Postcard postcard, final com.alibaba.android.arouter.facade.callback.InterceptorCallback callback) {
        Log.i("GuideInterceptor", "process\t" + postcard);

        final String localVersion = (String) AppCacheStore.INSTANCE.get("", "local_version");
        final String runVersion = DeviceInfo.getShortVersion();
        if (TextUtils.equals(runVersion, localVersion)) {

            Log.i("GuideInterceptor", "onContinue");

            if (callback != null) {
                callback.onContinue(postcard);
            }

        } else {

            Log.i("GuideInterceptor", "onInterrupt");
            AppCacheStore.INSTANCE.put("", "local_version", runVersion);      // 写入最新版本号。

            // With the token cleared, LoginInterceptor treats the user as logged out on the next
            // guarded route.
            clearUserToken();
            if (null != navigator) {
                navigator.setCurrentRoute(postcard);
            }

            if (callback != null) {
                callback.onInterrupt((Throwable) null);
            }

            // 跳转引导页。
            postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/guide");
            // greenChannel lets the guide route skip interceptors, so this version check does not
            // run on it.
            postcard.greenChannel();
            postcard.navigation();
        }
    }

    private void clearUserToken() {
        UserProfile user = UserProfile.getUserProfile();
        user.setToken(null);
        UserProfile.saveUserProfile(user);
    }
}
