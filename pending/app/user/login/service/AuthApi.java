package app.user.login.service;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.Map;

import l.r.f_2;
import l.r.m_2;
import l.r.r;

public interface AuthApi {

    /*
     * 登录
     * */
    @m_2("login")
    l.b<BaseResponse<UserProfile>> login(@l.r.a Map<String, Object> map);

    /*
     * 获取验证码
     * */
    @m_2("sendSmsCode")
    l.b<BaseResponse<String>> sendSmsCode(@l.r.a Map<String, Object> map);


    /*
     * 注销
     * */
    @f_2("logout")
    l.b<BaseResponse<String>> logout();

    @m_2("loginuser/register")
    l.b<BaseResponse<String>> register(@l.r.a Map<String, Object> map);

    /*
     * 重置密码
     * */
    @m_2("forgetPassword")
    l.b<BaseResponse<String>> resetPassword(@l.r.a Map<String, Object> map);

    /**
     * The token argument is bound to the request parameter named loginName.
     */
    @f_2("loginuser/captcha-image")
    l.b<BaseResponse<String>> getCaptchaImage(@r("loginName") String token);
}
