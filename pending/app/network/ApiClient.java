package app.network;

import app.registry.ServiceLocator;
import app.route.RouteNavigator;
import app.security.SslHelper;
import app.util.DeviceInfo;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minofen.appbasemodule.utils.LogUtil;

import j.b0;
import j.d0;
import j.v;
import j.w;
import j.z;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.TimeUnit;

import l.n;

public class ApiClient<Service> {

    private static final String logTag = "a";
    private static n retrofit;
    public static z httpClient;

    protected Service service;

    public ApiClient() {
        initRetrofit();
        service = createService(getServiceClass());
    }

    private n createRetrofit(z httpClient) {
        Gson gson = new GsonBuilder().setLenient().create();
        n.b retrofitBuilder = new n.b();
        retrofitBuilder.a(httpClient);
        retrofitBuilder.a(l.q.a.a.a(gson));
        retrofitBuilder.a(AppConfig.getBaseUrl());
        return retrofitBuilder.a();
    }

    @SuppressWarnings("unchecked")
    private Class<Service> getServiceClass() {
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<Service>) parameterizedType.getActualTypeArguments()[0];
    }

    private void initHttpClient() {
        SslHelper.SslParams sslParms = SslHelper.getSslParams();

        j.i0.a interceptor = new j.i0.a();
        interceptor.a(j.i0.a.a_2.NONE);

        z.a httpClientBuilder = new z.a();
        httpClientBuilder.b(7000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.a(7000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.a(sslParms.sslSocketFactory, sslParms.trustManager);
        httpClientBuilder.a(SslHelper.hostnameVerifier);
        httpClientBuilder.a(redirectInterceptor);
        httpClientBuilder.a(tokenInterceptor);
        httpClientBuilder.a(interceptor);
        httpClientBuilder.a(true);
        httpClient = httpClientBuilder.a();
    }

    private void initRetrofit() {
        if (null != retrofit) {
            return;
        }

        initHttpClient();
        retrofit = createRetrofit(httpClient);
    }

    protected <T> T createService(Class<T> serviceClass) {
        return retrofit.a(serviceClass);
    }

    protected String getUserId2() {
        RouteNavigator navigator = ServiceLocator.getInstance().getNavigator();
        return navigator.getCurrentRoute().getUserId();
    }

    private static boolean isBaseOrigin(v url) {
        v baseUrl = v.d(AppConfig.getBaseUrl());
        return baseUrl != null && url != null
                && baseUrl.n().equalsIgnoreCase(url.n())
                && baseUrl.g().equalsIgnoreCase(url.g())
                && baseUrl.k() == url.k();
    }


    /**
     * Adds the common request headers (token, client and device info, content type).
     */
    w tokenInterceptor = new w() {
        @Override
        public d0 a(w.a chain) throws IOException {
            b0 original = chain.S();
            b0.a requestBuilder = original.g();
            if (isBaseOrigin(original.h())) {
                requestBuilder.a("token", UserProfile.getUserProfile().getToken());
            }
            requestBuilder.a("t", "android");
            requestBuilder.a("v", DeviceInfo.getShortVersion());
            requestBuilder.a("osVersion", DeviceInfo.getOsVersion());
            requestBuilder.a("osDevice", DeviceInfo.getDeviceInfo());
            requestBuilder.a("Content-Type", "application/json");
            requestBuilder.a("Accept", "application/json");
            requestBuilder.a("appFlag", "baoa");
            requestBuilder.a("Accept-Encoding", "identity");
            requestBuilder.a("Connection", "close");

            b0 request = requestBuilder.a();

            return chain.a(request);
        }
    };

    /**
     * Follows the "redirect" query parameter if present; otherwise points the request
     * at the scheme, host and port of the configured base URL.
     */
    w redirectInterceptor = new w() {
        @Override
        public d0 a(w.a chain) throws IOException {
            b0 originalRequest = chain.S();

            b0.a newRequest = originalRequest.g();
            v baseUrl = v.d(AppConfig.getBaseUrl());
            v reqUrl = originalRequest.h();
            String redirectStr = reqUrl.b("redirect");
            v.a alterUrl;

            if (redirectStr == null || redirectStr.isEmpty()) {
                alterUrl = reqUrl.i();
                alterUrl.d(baseUrl.n());
                alterUrl.b(baseUrl.g());
                alterUrl.a(baseUrl.k());

            } else {
                alterUrl = reqUrl.a(redirectStr);
            }

            LogUtil.debug(logTag, "intercept: " + alterUrl.a().toString());
            newRequest.a(alterUrl.a());

            //新的Request
            b0 newRequest2 = newRequest.a();

            return chain.a(newRequest2);
        }
    };
}
