/*
 * Adapts a Retrofit callback for BaseResponse bodies into onSuccess and onError hooks for
 * subclasses, and handles app-wide side effects on the way. onResponse hides the optional progress
 * bar, then takes one of three paths. A non-2xx HTTP response goes to onFailure; for 401 the
 * stored profile is first cleared and "/main/index" opened with logout=true. A body reporting
 * failure clears the token, goes to login or the tenant-error page by code, then calls
 * onErrorWithData and onError. A successful body, or a UserProfile with a cancellation code, saves
 * any UserProfile with the password taken from the request JSON, then calls onSuccess and
 * onSuccessWithMessage.
 */
package com.galravel.insurance.net.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.util.PageNavigator;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.ZaLog;

import app.registry.ServiceLocator;
import app.sign.service.SignService;

import okhttp3.RequestBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import okio.Buffer;

import org.json.JSONObject;

public abstract class HttpResponseListener<T> implements Callback<BaseResponse<T>> {
    private static final String TAG = HttpResponseListener.class.getSimpleName();
    /**
     * Body codes checked in the failed-body branch; in the non-2xx branch only 401 is compared
     * against the HTTP status.
     */
    private static int codeUnauthorized = 401;
    private static int codeForbidden = 403;
    /**
     * Sends the user to the tenant-error page; checked separately from the 401/403 handling, and
     * the error callbacks still follow.
     */
    private static int codeTenantError = 10002;
    /**
     * Null when the no-argument constructor is used, so the code checks contextRef before calling
     * get().
     */
    private WeakReference<Context> contextRef;
    /**
     * Non-null only when a constructor asked for a progress bar; it is hidden at the start of
     * onResponse and in onFailure.
     */
    private ProgressBar progressBar;

    /**
     * Without a context no progress bar is made, and the login, login-success and tenant-error
     * navigations are skipped.
     */
    public HttpResponseListener() {
    }

    /**
     * Shows a progress bar by default.
     */
    public HttpResponseListener(Context context) {
        this(context, true);
    }

    public HttpResponseListener(Context context, boolean showProgressBar) {
        this.contextRef = new WeakReference(context);
        if (showProgressBar) {
            if (this.progressBar == null) {
                this.progressBar = new ProgressBar((Context)this.contextRef.get());
            }

            this.progressBar.setVisibility(0);
        }

    }

    /**
     * Writes the body into an Okio buffer and reads it back as UTF-8. A null body gives an empty
     * string and a write failure gives a fixed text; neither is JSON, so parsing below fails and
     * the password stays null.
     */
    private String readRequestBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            String request;
            if (body != null) {
                body.writeTo(buffer);
                request = buffer.readUtf8();
            } else {
                request = "";
            }

            return request;
        } catch (IOException e) {
            return "did not work";
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(4);
        }

        ZaLog.error("request=" + call.request().url());
        if (response.isSuccessful()) {
            BaseResponse<T> body = response.body();
            Object data = body.getData();
            ZaLog.error("data=" + body.toString());
            // The service is dereferenced only when data is a UserProfile, because the && on the
            // next line short-circuits.
            SignService signService = (SignService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/service").navigation();
            // A UserProfile whose code the sign service reports as a cancellation takes the
            // success path even though success() is false.
            boolean isUserCancellation = data instanceof UserProfile && signService.isCancellationCode(body.getCode());
            String errorMsg;
            if (!body.success() && !isUserCancellation) {
                // A null code becomes 0, which matches none of the special codes and reaches
                // onError as 0.
                int errorCode = 0;
                if (body.getCode() != null) {
                    errorCode = body.getCode();
                }

                // 401 and 403 clear the token even with no context; the login redirect below also
                // needs a live context.
                if (errorCode == codeUnauthorized || errorCode == codeForbidden) {
                    ServiceLocator.getInstance().getNavigator().clearToken();
                }

                Context context = this.contextRef != null ? this.contextRef.get() : null;
                if ((errorCode == codeUnauthorized || errorCode == codeForbidden) && context != null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    // The calling ActivityBase is finished after LoginActivity starts, so it does
                    // not stay underneath the login screen.
                    if (context instanceof ActivityBase) {
                        ((ActivityBase)context).finish();
                    }
                }

                if (errorCode == codeTenantError && this.contextRef != null) {
                    PageNavigator.navigate((Context)this.contextRef.get(), PageNavigator.PAGE_TENANT_ERROR);
                }

                // onErrorWithData runs before onError, and both receive the body's message; data
                // may be null here.
                onErrorWithData(errorCode, (T) data, body.getMessage());
                errorMsg = body.getMessage();
                onError(errorCode, errorMsg);
            } else {
                // Navigation to the login-success page happens before the profile is saved and
                // before onSuccess runs.
                if (data instanceof UserProfile) {
                    if (this.contextRef != null) {
                        PageNavigator.navigate((Context)this.contextRef.get(), PageNavigator.PAGE_LOGIN_SUCCESS);
                    }

                    // The password is read from the outgoing request, not the response. A body of
                    // {"password":"abc"} yields "abc"; a JSON body without the key yields "" from
                    // optString, which is still set.
                    String passwordFromRequest = this.readRequestBody(call.request().body());
                    UserProfile profile = (UserProfile)data;
                    String password = null;

                    // Parse errors are swallowed, leaving password null, so setPassword is
                    // skipped.
                    try {
                        JSONObject jsonObject = new JSONObject(passwordFromRequest);
                        password = jsonObject.optString("password");
                    } catch (Exception e) {
                    }

                    if (password != null) {
                        profile.setPassword(password);
                    }

                    ZaLog.debug(TAG, "onResponse:1 " + (profile.getToken() != null ? "token present" : "no token"));

                    try {
                        // Save errors are only printed; onSuccess still runs afterwards.
                        UserProfile.saveUserProfile(profile);
                        if (this.contextRef != null && this.contextRef.get() != null) {
                            Set<String> sets = new HashSet();
                            sets.add(AppConfig.getEnvPrefix() + profile.getTenantId() + "_" + profile.getSubAgencyId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // onSuccess always precedes onSuccessWithMessage on this path.
                onSuccess((T) data);
                onSuccessWithMessage((T) data, body.getMessage());
            }
        } else {
            ZaLog.error("request=" + call.request().url());
            // Only HTTP 401 clears the profile and reroutes; other statuses go straight to
            // onFailure.
            if (response.code() == codeUnauthorized) {
                UserProfile.clearUserProfile();
                com.alibaba.android.arouter.facade.Postcard entryActivity = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index");
                entryActivity.withBoolean("logout", true);
                entryActivity.withFlags(335544320);
                entryActivity.navigation();
            }

            // Wrapping the response in HttpException matches none of the network types below, so
            // onError receives -1 with the exception's own message.
            onFailure(call, new HttpException(response));
        }

    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        ZaLog.error("Throwable=" + t.toString());
        ZaLog.error("Throwable=" + call.toString());
        t.printStackTrace();
        if (this.progressBar != null) {
            this.progressBar.setVisibility(4);
        }

        String msg = t.getMessage();
        // UnknownHostException and SocketTimeoutException get the check-network text,
        // ConnectException gets the try-later text, and anything else keeps getMessage(), which
        // can be null.
        if (!(t instanceof UnknownHostException) && !(t instanceof SocketTimeoutException)) {
            if (t instanceof ConnectException) {
                msg = "网络访问错误，请稍后再试";
            }
        } else {
            msg = "请求失败, 请检查网络";
        }

        // Every failure routed through here reports code -1.
        this.onError(-1, msg);
    }

    public abstract void onError(int code, String message);

    /**
     * Optional hook that does nothing by default; called only for failed bodies, just before
     * onError.
     */
    public void onErrorWithData(int errorCode, T t, String msg) {
    }

    public abstract void onSuccess(T data);

    /**
     * Optional hook called right after onSuccess with the body's message.
     */
    public void onSuccessWithMessage(T result, String msg) {
    }
}
