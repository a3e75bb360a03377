/*
 * Contract for account operations. The network methods are asynchronous and report their outcome
 * through an HttpResponseListener. getUserProfile and isLoggedIn answer from the locally stored
 * profile without a request, and clearToken changes that stored state.
 */
package app.user.login.service;

import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

public interface AuthRepository {


    void sendSmsCode(String mobile, String smsCodeType, HttpResponseListener<String> listener);

    void resetPassword(String loginName, String password, String smsCode, HttpResponseListener<String> listener);

    UserProfile getUserProfile();

    boolean isLoggedIn();
    /**
     * 登录
     *
     * @param loginType       登录方式
     * @param loginName       登录名
     * @param password        密码
     * @param appFlag         未使用
     * @param listener
     */

    void login(String loginType, String loginName, String password, String appFlag, HttpResponseListener<UserProfile> listener);

    void getCaptchaImage(String token,HttpResponseListener<String> listener);

    /**
     * The implementation sends captchaCode as the smsCode field and the password twice, once as
     * its confirmation.
     */
    void register(String loginName, String password, String captchaCode,  HttpResponseListener<String> listener);

    /**
     * 清理token
     */
    void clearToken();

    /**
     * 注销
     */
    void logout( HttpResponseListener<String> listener);
}
