/*
 * Blocks navigation when the saved user profile has no token. The original route is interrupted
 * and remembered in the Navigator provider, and the login page opens instead. With a token, the
 * route continues unchanged.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import app.navigation.Navigator;

import com.galravel.insurance.module.user.bean.UserProfile;

public final class LoginInterceptor implements com.alibaba.android.arouter.facade.template.IInterceptor {

    private Navigator navigator;

    @Override
    public void init(Context context) {
        Object service = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/intentService").navigation();
        navigator = (service instanceof Navigator) ? (Navigator) service : null;
    }

    @Override
    public void process(com.alibaba.android.arouter.facade.Postcard postcard, com.alibaba.android.arouter.facade.callback.InterceptorCallback callback) {
        UserProfile user = UserProfile.getUserProfile();
        // A null or empty token both count as logged out, which covers the null that
        // GuideInterceptor writes.
        if (TextUtils.isEmpty(user.getToken())) {
            if (callback != null) {
                callback.onInterrupt(new Exception("请先登录"));
            }

            if (null != navigator) {
                navigator.setCurrentRoute(postcard);
            }

            // 跳转到登录页面
            com.alibaba.android.arouter.facade.Postcard loginCard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/login");
            // The green channel keeps this interceptor off the login route, which would otherwise
            // be blocked itself.
            loginCard.greenChannel();
            loginCard.navigation();
            return;
        }

        if (callback != null) {
            callback.onContinue(postcard);
        }
    }
}
