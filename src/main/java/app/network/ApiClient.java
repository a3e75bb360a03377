/*
 * Base class for typed Retrofit API clients. A subclass names its service interface as the type
 * argument, and the constructor builds that service from one Retrofit and OkHttp client shared by
 * every instance. Each request first passes the redirect interceptor, which moves it to the
 * configured base origin unless it carries a redirect parameter. The token interceptor then adds
 * the common headers, plus the user token for base-origin URLs, and a logging interceptor set to
 * log nothing runs last.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.registry.ServiceLocator;
import app.user.login.service.AuthRepository;
import app.net.ssl.SslHelper;
import app.util.DeviceInfo;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minofen.appbasemodule.utils.ZaLog;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import javax.net.ssl.HttpsURLConnection;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient<Service> {

    private static final String logTag = "a";
    /**
     * Shared by all subclasses and built once, together with httpClient, by the first constructor
     * call.
     */
    private static Retrofit retrofit;
    public static OkHttpClient httpClient;

    protected Service service;

    /**
     * Field initializers run before this body, so both interceptors exist when initRetrofit builds
     * the client from them. Only the first instance's interceptors end up in the shared client.
     */
    public ApiClient() {
        initRetrofit();
        service = createService(getServiceClass());
    }

    private Retrofit createRetrofit(OkHttpClient httpClient) {
        // Lenient Gson accepts JSON the strict parser would reject, such as unquoted names.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        retrofitBuilder.baseUrl(AppConfig.getApiBaseUrl());
        // Answers reach the listeners on the main thread, as Retrofit does by itself on a device.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        return retrofitBuilder.build();
    }

    @SuppressWarnings("unchecked")
    private Class<Service> getServiceClass() {
        // Reads Service from the direct superclass's type argument, so FooClient extends
        // ApiClient<FooService> yields FooService.class. A deeper subclass, or a raw or
        // non-concrete type argument, makes the cast fail.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<Service>) parameterizedType.getActualTypeArguments()[0];
    }

    private void initHttpClient() {
        SslHelper.SslConfig sslParms = SslHelper.createSslConfig();

        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // Level NONE: the interceptor is installed but writes no log lines.
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.readTimeout(7000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.connectTimeout(7000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.sslSocketFactory(sslParms.socketFactory, sslParms.trustManager);
        httpClientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        // Application interceptors run in the order added, so the URL is rewritten before the
        // token check sees its origin.
        httpClientBuilder.addInterceptor(redirectInterceptor);
        httpClientBuilder.addInterceptor(tokenInterceptor);
        httpClientBuilder.addInterceptor(interceptor);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClient = httpClientBuilder.build();
    }

    private void initRetrofit() {
        // Once retrofit exists, this is skipped and later instances reuse the same client and
        // converter.
        if (null != retrofit) {
            return;
        }

        initHttpClient();
        retrofit = createRetrofit(httpClient);
    }

    protected <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    protected String getUserId2() {
        // Takes the user id from the AuthRepository held by ServiceLocator, not from the
        // UserProfile the token interceptor reads.
        AuthRepository navigator = ServiceLocator.getInstance().getNavigator();
        return navigator.getUserProfile().getUserId();
    }

    /**
     * True only when scheme, host and port all match the base URL, with scheme and host compared
     * case-insensitively. A null or unparsable base URL gives false.
     */
    private static boolean isBaseOrigin(HttpUrl url) {
        HttpUrl baseUrl = HttpUrl.parse(AppConfig.getApiBaseUrl());
        return baseUrl != null && url != null
                && baseUrl.scheme().equalsIgnoreCase(url.scheme())
                && baseUrl.host().equalsIgnoreCase(url.host())
                && baseUrl.port() == url.port();
    }


    /**
     * Adds the common request headers (token, client and device info, content type).
     */
    Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // The token goes only to the configured origin; a redirect request pointing elsewhere
            // gets the other headers but no token.
            if (isBaseOrigin(original.url())) {
                requestBuilder.addHeader("token", UserProfile.getUserProfile().getToken());
            }
            requestBuilder.addHeader("t", "android");
            requestBuilder.addHeader("v", DeviceInfo.getShortVersion());
            requestBuilder.addHeader("osVersion", DeviceInfo.getOsVersion());
            requestBuilder.addHeader("osDevice", DeviceInfo.getDeviceInfo());
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("appFlag", "baoa");
            requestBuilder.addHeader("Accept-Encoding", "identity");
            requestBuilder.addHeader("Connection", "close");

            Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    };

    /**
     * Points the request at the scheme, host and port of the configured base URL; a request
     * carrying a "redirect" query parameter (getRedirect) goes out as it is, to the server that
     * resolves it.
     */
    Interceptor redirectInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();

            Request.Builder newRequest = originalRequest.newBuilder();
            HttpUrl baseUrl = HttpUrl.parse(AppConfig.getApiBaseUrl());
            HttpUrl reqUrl = originalRequest.url();
            // A request with a missing or empty redirect parameter keeps its path and query but
            // takes the base URL's scheme, host and port. Any other request goes out untouched.
            String redirectStr = reqUrl.queryParameter("redirect");
            HttpUrl.Builder alterUrl;

            if (redirectStr == null || redirectStr.isEmpty()) {
                alterUrl = reqUrl.newBuilder();
                alterUrl.scheme(baseUrl.scheme());
                alterUrl.host(baseUrl.host());
                alterUrl.port(baseUrl.port());

            } else {
                alterUrl = reqUrl.newBuilder();
            }

            ZaLog.debug(logTag, "intercept: " + alterUrl.build().toString());
            newRequest.url(alterUrl.build());

            //新的Request
            Request newRequest2 = newRequest.build();

            return chain.proceed(newRequest2);
        }
    };
}
