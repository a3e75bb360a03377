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
public final class GuideInterceptor implements f.a.a.a.d.f.a {

    private Navigator navigator;

    @Override
    public void a(Context context) {
        Object service = f.a.a.a.e.a.b().a("/main/intentService").t();
        navigator = (service instanceof Navigator) ? (Navigator) service : null;
    }

    @Override
    public void b(f.a.a.a.d.a postcard, final f.a.a.a.d.b.a callback) {
        Log.i("GuideInterceptor", "process\t" + postcard);

        final String localVersion = (String) AppCacheStore.store.get("", "local_version");
        final String runVersion = DeviceInfo.getShortVersion();
        if (TextUtils.equals(runVersion, localVersion)) {

            Log.i("GuideInterceptor", "onContinue");

            if (callback != null) {
                callback.a(postcard);
            }

        } else {

            Log.i("GuideInterceptor", "onInterrupt");
            AppCacheStore.store.put("", "local_version", runVersion);      // 写入最新版本号。

            clearUserToken();
            if (null != navigator) {
                navigator.setCurrentRoute(postcard);
            }

            if (callback != null) {
                callback.a((Throwable) null);
            }

            // 跳转引导页。
            postcard = f.a.a.a.e.a.b().a("/main/guide");
            postcard.r();
            postcard.t();
        }
    }

    private void clearUserToken() {
        UserProfile user = UserProfile.getUserProfile();
        user.setToken(null);
        UserProfile.saveUserProfile(user);
    }
}
