/*
 * Declares the Retrofit HTTP endpoints for login, SMS code, logout, registration, password reset
 * and captcha image. Each returns a Call wrapping a BaseResponse. POST methods send a map of
 * fields as the request body. Paths are relative to the base URL of the client that creates this
 * interface.
 */
package app.user.login.service;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {

    /*
     * 登录
     * */
    @POST("login")
    retrofit2.Call<BaseResponse<UserProfile>> login(@retrofit2.http.Body Map<String, Object> map);

    /*
     * 获取验证码
     * */
    @POST("sendSmsCode")
    retrofit2.Call<BaseResponse<String>> sendSmsCode(@retrofit2.http.Body Map<String, Object> map);


    /*
     * 注销
     * */
    @GET("logout")
    retrofit2.Call<BaseResponse<String>> logout();

    @POST("loginuser/register")
    retrofit2.Call<BaseResponse<String>> register(@retrofit2.http.Body Map<String, Object> map);

    /*
     * 重置密码
     * */
    @POST("forgetPassword")
    retrofit2.Call<BaseResponse<String>> resetPassword(@retrofit2.http.Body Map<String, Object> map);

    /**
     * The loginName query parameter is filled from the argument named token.
     */
    @GET("loginuser/captcha-image")
    retrofit2.Call<BaseResponse<String>> getCaptchaImage(@Query("loginName") String token);
}
