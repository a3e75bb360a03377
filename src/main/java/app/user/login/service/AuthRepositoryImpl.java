/*
 * Implements the account operations on top of the AuthApi service inherited from ApiClient. Each
 * network method fills a HashMap of request fields, enqueues the Retrofit call and passes the
 * result to the caller's listener. Login state comes from the locally saved UserProfile. logout
 * also clears the sign service, which is looked up through an ARouter path.
 */
package app.user.login.service;

import android.provider.Settings;

import com.galravel.insurance.appbase.AppInitializer;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.appbasemodule.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiClient;
import app.sign.service.SignService;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthRepositoryImpl extends ApiClient<AuthApi> implements AuthRepository {

    public AuthRepositoryImpl() {
    }


    /**
     * The appFlag argument carries the image captcha typed and goes out as captchaCode; ip and
     * appFlag go out as empty strings.
     */
    @Override
    public void login(String loginType, String loginName, String password, String appFlag, HttpResponseListener<UserProfile> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("ip","");
        map.put("appFlag","");
        map.put("captchaCode", appFlag == null ? "" : appFlag);
        map.put("loginType",loginType);
        map.put("loginName", loginName);
        map.put("password", password);
        // deviceNumber is the device's ANDROID_ID, read through the application context held by
        // AppInitializer.
        map.put("deviceNumber", Settings.System.getString(AppInitializer.INSTANCE.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        // enqueue returns at once; the listener, not this method, receives the UserProfile or the
        // error.
        service.login(map).enqueue(listener);
    }

    @Override
    public UserProfile getUserProfile() {
        return UserProfile.getUserProfile();
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a stored profile exists and its token is non-empty. clearToken makes
        // this false while keeping the profile.
        return getUserProfile() != null && !CommonUtils.isEmpty(getUserProfile().getToken());
    }

    @Override
    public void getCaptchaImage(String token, HttpResponseListener<String> listener) {
        service.getCaptchaImage(token).enqueue(listener);
    }

    @Override
    public void register(String loginName, String password, String captchaCode, HttpResponseListener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appFlag","");
        map.put("loginName",loginName);
        map.put("password",password);
        // The confirmation field is always set equal to password, so the two can never differ in
        // the request.
        map.put("confirmPwd",password);
        // The captchaCode argument travels as smsCode.
        map.put("smsCode",captchaCode);
        service.register(map).enqueue(listener);
    }



    /**
     * 清理token
     */
    @Override
    public void clearToken() {
        UserProfile profile = getUserProfile();
        // Requires a stored profile to exist. Only the token is cleared; the rest of the profile
        // is saved back, so cached user details remain.
        profile.setToken(null);
        UserProfile.saveUserProfile(profile);
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendSmsCode(String mobile, String smsCodeType, HttpResponseListener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("smsCodeType",smsCodeType);
        service.sendSmsCode(map).enqueue(listener);
    }
    /**
     * 注销
     */
    @Override
    public void logout( HttpResponseListener<String> listener){
        // The sign service is resolved before the request so that both callbacks can clear it.
        SignService signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();
        service.logout().enqueue(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {

                // On success, local sign and profile state are wiped first, and only then is the
                // caller told.
                signService.clear();
                UserProfile.clearUserProfile();
                listener.onSuccess(s);

            }

           @Override
            public void onError(int code, String message) {
               // On error, the sign state is still cleared but the stored profile and token are
               // kept, so isLoggedIn can stay true.
               signService.clear();
               listener.onError(code, message);

            }
        });
    }

    @Override
    public void resetPassword(String loginName, String password, String smsCode, HttpResponseListener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName",loginName);
        map.put("password",password);
        map.put("smsCode",smsCode);
        // Unlike login, this request sends no captcha and no device number.
        map.put("ip","");
        service.resetPassword(map).enqueue(listener);
    }
}
