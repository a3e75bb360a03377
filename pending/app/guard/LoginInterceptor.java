package app.guard;

import android.content.Context;
import android.text.TextUtils;

import app.navigation.Navigator;

import com.galravel.insurance.module.user.bean.UserProfile;

public final class LoginInterceptor implements f.a.a.a.d.f.a {

    private Navigator navigator;

    @Override
    public void a(Context context) {
        Object service = f.a.a.a.e.a.b().a("/main/intentService").t();
        navigator = (service instanceof Navigator) ? (Navigator) service : null;
    }

    @Override
    public void b(f.a.a.a.d.a postcard, f.a.a.a.d.b.a callback) {
        UserProfile user = UserProfile.getUserProfile();
        if (TextUtils.isEmpty(user.getToken())) {
            if (callback != null) {
                callback.a(new Exception("请先登录"));
            }

            if (null != navigator) {
                navigator.setCurrentRoute(postcard);
            }

            // 跳转到登录页面
            f.a.a.a.d.a loginCard = f.a.a.a.e.a.b().a("/main/login");
            loginCard.r();
            loginCard.t();
            return;
        }

        if (callback != null) {
            callback.a(postcard);
        }
    }
}
