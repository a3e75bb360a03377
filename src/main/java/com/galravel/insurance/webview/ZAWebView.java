/*
 * Extends WebView with the app's page settings, login cookies, a loading-progress strip and two
 * channels between Java and page scripts. Page scripts call the registered interface object, whose
 * methods parse a JSON string and hand the values to a host-supplied webViewJavaScriptCallback,
 * posting to mHandler when the work must run on the UI thread. The message bridge works the other
 * way: send and callHandler build Message objects, then either buffer them in startupMessage or
 * dispatch them as a javascript: URL. flushMessageQueue pulls the script-side queue and routes its
 * replies and requests. responseCallbacks is the shared state that links a send, or a loadUrl with
 * a callback, to the later reply found by flushMessageQueue or handlerReturnData.
 */
package com.galravel.insurance.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.main.bean.MenuAction;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.appbasemodule.utils.ZaLog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.Message;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.widget.HorizontalProgressBarWithNumber;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.JsonUtils;
import com.minofen.appbasemodule.webview.LocalShareData;

import app.util.DeviceInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ZAWebView extends WebView {
    public final static String TAG = "webviewTag";
    /**
     * Threshold in characters, 2 * 1024 * 1024 = 2,097,152; dispatchMessage switches from loadUrl
     * to evaluateJavascript once a command reaches this length.
     */
    private final int URL_MAX_CHARACTER_NUM = 1024 * 1024 * 2;
    public boolean showProgress = false;


    /**
     * Every constructor calls initWebView right after super. Java runs the instance field
     * initializers between those two steps, so zajsInterface, mHandler and the bridge maps already
     * exist when initWebView registers the interface.
     */
    public ZAWebView(Context context) {
        super(context);
        initWebView();
    }

    public ZAWebView(Context context,
                     AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public ZAWebView(Context context,
                     AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public ZAWebView(Context context,
                     AttributeSet attrs, int defStyle,
                     boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initWebView();
    }

    /**
     * Pending replies keyed by callback id or parsed function name; each entry found by a reply is
     * removed right after it is invoked, so it fires at most once.
     */
    Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    /**
     * Script-callable handlers by name; registerHandler fills it and flushMessageQueue looks names
     * up here, using defaultHandler only when a message carries no handler name.
     */
    Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * 消息缓冲队列
     */
    private List<Message> startupMessage = new ArrayList<Message>();
    /**
     * Counter for Java-side callback ids; doSend pre-increments it, so the first id uses 1.
     */
    private long uniqueId = 0;
    public static final String toLoadJs = "WebViewJavascriptBridge.js";
    HorizontalProgressBarWithNumber pageLoadingProgress;
    List<Object> backupCookiesList = new ArrayList<>();

    /**
     * Called once from each constructor. It applies the WebView settings, removes three built-in
     * script interfaces, registers zajsInterface, installs ZAWebviewClient and sets up cookie
     * syncing.
     */
    private void initWebView() {
        WebSettings settings = getSettings();
        settings.setSavePassword(false);
        //websetting 设置viewport
        settings.setUseWideViewPort(true);

        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);

        // JS注入漏洞
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        // WebView通过file域加载的网页文件来访问本地存储在文件域中的文件数据；
        settings.setAllowFileAccessFromFileURLs(false);

        //默认为false 来自文件而不是网络的JavaScript可以访问来自任何来源的其他文件的内容
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setDomStorageEnabled(true);
        // App cache limit of 1024 * 1024 * 32 = 33,554,432 bytes, stored under the app's cache
        // directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 32);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (AppConfig.isDebug()) {
            // Remote debugging of page content is switched on process-wide, and only in debug
            // builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check; compatibility
            // mode lets some insecure subresources load on secure pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Exposes zajsInterface to page scripts under the name its getName returns; only its
        // @JavascriptInterface methods are reachable from scripts.
        addJavascriptInterface(zajsInterface, zajsInterface.getName());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        setWebViewClient(new ZAWebviewClient());

        //同步cookies
        CookieSyncManager.createInstance(getContext());
        // createInstance must run before getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.getInstance().sync();
    }

    // 解析逗号分隔的整数列表，无法解析的项被跳过
    private int[] convertType(String types) {
        // A limit of -1 keeps trailing empty fields. Those fields, and any other non-numbers, fail
        // parseInt and are skipped, so "1,,x,3," gives [1, 3] and an empty string gives an empty
        // array.
        String[] typeArray = types.split(",", -1);
        List<Integer> list = new ArrayList<>();
        int i = 0;
        for (String type : typeArray) {
            try {
                list.add(Integer.parseInt(type));
            } catch (Exception e) {
            }
        }
        // Copies the boxed list into a primitive array in the same order; i is the write index.
        int[] result = new int[list.size()];
        Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            result[i] = iterator.next();
            i++;
        }
        return result;
    }

    private int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isLoginUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String encodedPath = uri.getEncodedPath();
            ZaLog.debug("webview", "islogin url = " + encodedPath);
            if (encodedPath != null) {
                if (encodedPath.contains("/open/login") ||
                        encodedPath.contains("/mobile/login.htm")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isRegisterUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String encodedPath = uri.getEncodedPath();
            ZaLog.debug("webview", "isRegister url = " + encodedPath);
            if (encodedPath != null) {
                // This is a substring test with no leading slash, so a path such as
                // "/pc/mobile/register2" also matches.
                if (encodedPath.contains("mobile/register")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    @Override
    public void loadUrl(String url) {
        // Every load passes through here, including the javascript: URLs built by the bridge and
        // the invoke helpers, so those are logged too.
        Log.i(TAG, "url = " + url);
        ZaLog.debug(url);
        super.loadUrl(url);
    }

    /**
     * 进行cookies 的同步
     *
     * @param context
     * @param url
     */
    public void synCookies(Context context, String url) {
        // Nothing is set without a URL or an authority; a relative URL such as "/page" has no
        // authority and is skipped.
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String domain = uri.getAuthority();
        if (CommonUtils.isEmpty(domain)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        UserProfile userProfile = UserProfile.getUserProfile();
        // The token cookie is written only when the profile has a non-empty token; the device and
        // version cookies are written on every call.
        if (!CommonUtils.isEmpty(userProfile.getToken())) {
            cookieManager.setCookie(domain, "token=" + userProfile.getToken());
        }

        cookieManager.setCookie(domain, "device=android");
        cookieManager.setCookie(domain, "http_appVersion=" + DeviceInfo.getShortVersion());
        // Flushes the cookie store so the values are in place before the page request is made.
        CookieSyncManager.getInstance().sync();
        ZaLog.error("host url = " + domain);
        ZaLog.error("set cookies result = " + cookieManager.getCookie(domain));
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The strip is built lazily on the first layout with a non-zero width, because its width
        // is taken from the view at that moment.
        if (getWidth() > 0) {
            if (pageLoadingProgress == null) {
                // Posted rather than run inline, so addView happens after the current layout pass
                // and not inside onLayout.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pageLoadingProgress = new HorizontalProgressBarWithNumber(getContext());
                        pageLoadingProgress.setReachColor(Color.parseColor("#FF0000"));
                        pageLoadingProgress.setDrawText(false);
                        pageLoadingProgress.setUnReachColor(0xffffffff);
                        // Full current width, with the height taken from the dimension resource.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getWidth(), getResources().getDimensionPixelSize(R.dimen.webview_loading_progress_height));
                        pageLoadingProgress.setLayoutParams(layoutParams);
                        addView(pageLoadingProgress);
                        // Added hidden; updateLoadingProgress sets its value and progressDismiss
                        // hides it.
                        pageLoadingProgress.setVisibility(View.INVISIBLE);
                    }
                });

            }
        }
    }


    public void progressDismiss() {
        // Waits 500 ms before hiding and only changes visibility if the strip is still shown. It
        // expects pageLoadingProgress to exist, which updateLoadingProgress checks before it can
        // lead here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageLoadingProgress.getVisibility() == View.VISIBLE) {
                    pageLoadingProgress.setVisibility(View.INVISIBLE);
                }
            }
        }, 500);
    }

    /**
     * Bound to the looper of the thread that constructs the view. The interface methods post to it
     * because JavaScript interface calls arrive on a WebView background thread, not the UI thread.
     */
    Handler mHandler = new Handler();

    public void updateLoadingProgress(int progress) {
        Log.i("webview", "updateLoadingProgress:" + progress);
        String url = this.getUrl();
        // Pages whose URL ends with "elearning", and a view with no URL yet, get no progress
        // handling at all.
        if (TextUtils.isEmpty(url) || url.endsWith("elearning")) {
            return;
        }
        // Before the first layout the strip does not exist, so updates are dropped.
        if (pageLoadingProgress == null) {
            return;
        }
        // Values 20 to 99 ask the host to show its own progress indicator, and 100 hides it and
        // schedules progressDismiss. Values below 20 only move the strip; for example 45 shows the
        // indicator and 100 hides it.
        if (progress >= 20 && progress < 100) {
            if (webViewShareCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewShareCallback.showAppLocalProgress(true);
                    }
                });
            }
        } else if (progress == 100) {
            if (webViewShareCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewShareCallback.showAppLocalProgress(false);
                        progressDismiss();
                    }
                });
            }
        }
        // The strip value is set for every accepted progress, even when no callback is attached.
        pageLoadingProgress.setProgress(progress);
    }


    public static class MenuItemData {
        public String text;
        public String image;
        public String color;
        public LocalShareData shareData;
        public String cbname;
        public boolean show;
    }

    public static class Contacts {
        public ArrayList<ContactsEntity2> contacts;
    }

    /**
     * Host that receives the interface calls; when it is null, calls that need it forward nothing.
     */
    private webViewJavaScriptCallback webViewShareCallback;

    public webViewJavaScriptCallback getWebViewShareCallback() {
        return webViewShareCallback;
    }

    public void setWebViewShareCallback(webViewJavaScriptCallback webViewShareCallback) {
        this.webViewShareCallback = webViewShareCallback;
    }

    LocalShareData currentShareData;

    /**
     * Methods that parse with JSONObject catch malformed JSON and only print it, so the page gets
     * no error back; missing keys become empty strings through optString.
     */
    ZAJSInterface zajsInterface = new ZAJSInterface() {

        @Override
        @JavascriptInterface
        public void openWebView(String params) {
            Log.i(TAG, "openWebView\n" + params);
            try {
                // Parsed before posting so a JSON error is caught here; showProgress is passed on
                // as a string, and isCleanCache is always false.
                final JSONObject json = new JSONObject(params);
                if (webViewShareCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webViewShareCallback.openWebView(json.optString("title"), json.optString("link"), json.optString("showProgress"), false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void closeWebview(String callback) {
            Log.i(TAG, "closeWebview\tcbname = " + callback);
            try {
                final JSONObject object = new JSONObject(callback);
                if (webViewShareCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MenuEntry model1 = null;
                            // Without a redirect object, model1 stays null and the host only gets
                            // cbname. With one, type "webview" maps to "web" and any other value
                            // to "native"; with no type key the target type is left unset.
                            JSONObject redirect = object.optJSONObject("redirect");
                            if (redirect != null) {
                                model1 = new MenuEntry();
                                model1.setMenuBtnId("close_webview");
                                if (redirect.has("type")) {
                                    String type = redirect.optString("type");
                                    if ("webview".equals(type)) {
                                        model1.setTargetType("web");
                                    } else {
                                        model1.setTargetType("native");
                                    }
                                }
                                MenuAction target = new MenuAction();
                                target.action = redirect.optString("target");
                                // For the "baoa_home" target, the params JSON carries index 0 and
                                // flags FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. That is
                                // 0x10000000 | 0x04000000 = 335544320, written as a decimal
                                // number.
                                if ("baoa_home".equals(target.action)) {
                                    target.params = "{\"index\": 0, \"flags\": " + (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP) + "}";
                                }

                                model1.setTarget(target);
                            }
                            webViewShareCallback.closeWebview(object.optString("cbname"), model1);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void openPDFDoc(String params) {
            try {
                final JSONObject object = new JSONObject(params);
                Log.i(TAG, "openPDFWithUrl\ntitle = " + params);
                if (webViewShareCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webViewShareCallback.openPDFWithUrl(object.optString("title"), object.optString("link"));
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void logout(String callback) {
            Log.i(TAG, "logout\tcallback = " + callback);
            try {
                JSONObject object = new JSONObject(callback);
                if (webViewShareCallback != null) {
                    // Unlike openWebView, this calls the host directly, so appLogout runs on the
                    // JavaScript bridge thread; downloadImg, jumpSignResult, jumpProduct,
                    // choosePhoto, importCustomers and showNavShadow do the same.
                    webViewShareCallback.appLogout(object.optString("cbname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        @JavascriptInterface
        public void downloadImg(String params) {
            Log.i(TAG, "downloadImg:" + params);
            if (webViewShareCallback != null) {
                try {
                    JSONObject json = new JSONObject(params);
                    // Here the callback is checked before parsing, so with no host attached the
                    // JSON is never read.
                    webViewShareCallback.downloading(json.optString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        @Override
        @JavascriptInterface
        public void jumpSignResult(String params) {
            Log.d(TAG, "jumpSignResultaaaaa");
            if (webViewShareCallback != null) {
                // The params argument is ignored.
                webViewShareCallback.jumpSignResult();
            }
        }

        @Override
        @JavascriptInterface
        public void jumpProduct(String params) {
            ZaLog.debug(TAG, "jumpProduct: " + params);
            if (webViewShareCallback != null) {
                try {
                    JSONObject json = new JSONObject(params);
                    // Only the "path" key is forwarded.
                    String urlparam = json.optString("path");
                    ZaLog.debug(TAG, "jumpProduct:urlparam    " + urlparam);
                    webViewShareCallback.jumpProduct(urlparam);
                } catch (JSONException e) {
                    ZaLog.debug(TAG, "jumpProduct: JSONException" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        @JavascriptInterface
        public void openNewWebForShare(final String param) {
            ZaLog.debug(TAG, "openNewWebForShare: " + param);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Gson parses inside the posted task on the UI thread, and the callback is
                    // read when the task runs, not when the call arrives.
                    ShowConfig model1 = JsonUtils.gson.fromJson(param, ShowConfig.class);
                    if (webViewShareCallback != null) {
                        webViewShareCallback.openNewWebForShare(model1);
                    }
                }
            });


        }

        @Override
        @JavascriptInterface
        public void choosePhoto(String callback) {
            Log.i(TAG, "choosePhoto\tparams = " + callback);
            try {
                JSONObject object = new JSONObject(callback);
                if (webViewShareCallback != null) {
                    // limit is forwarded as the raw string, with no numeric check here.
                    webViewShareCallback.userPhotos(object.optString("cbname"), object.optString("limit"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void importCustomers(String params) {
            try {
                JSONObject object = new JSONObject(params);
                if (webViewShareCallback != null) {
                    webViewShareCallback.getContacks(object.optString("cbname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void configWXShare(final String callback) {
            ZaLog.error(TAG, "appLocalShare=" + callback);
            if (CommonUtils.isEmpty(callback)) {//参数为空 ，不执行分享
                return;
            }
            // Gson parses on the bridge thread before posting; only the resulting model crosses to
            // the UI thread.
            final LocalShareData model = JsonUtils.gson.fromJson(callback, LocalShareData.class);
            if (webViewShareCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewShareCallback.appLocalShare(model);
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void showNavShadow(String callback) {
            if (webViewShareCallback != null) {
                try {
                    JSONObject object = new JSONObject(callback);
                    // optBoolean gives false when the key is missing, so a bare {} hides the
                    // shadow.
                    webViewShareCallback.showNavShadow(object.optBoolean("visible"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        @JavascriptInterface
        public void getCookies(String callback) {
            try {
                final JSONObject object = new JSONObject(callback);
                // getUrl and the cookie store are read inside the posted task because WebView
                // methods must be called on the UI thread. The cookie string goes back through
                // invokeJsMethod to the page function named by cbname.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookies = cookieManager.getCookie(getUrl());
                        Log.i(TAG, "cookies = " + cookies);
                        invokeJsMethod(object.optString("cbname"), cookies);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        public void goback(String params) {
            ZaLog.debug(TAG, "goback: ");
            // params is ignored; the callback is checked when the posted task runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webViewShareCallback != null) {
                        webViewShareCallback.goBack();
                    }
                }
            });
        }
    };

    /**
     * Builds one outgoing Message; empty data or an empty handler name leaves that field unset.
     */
    private void doSend(String handlerName, String data,
                        CallBackFunction responseCallback) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // Callback ids combine the counter with the thread CPU time, so the third call at 1234
            // ms gives "JAVA_CB_3_1234". The callback is stored before queuing so a reply found by
            // flushMessageQueue can look it up.
            String callbackStr = String.format("JAVA_CB_%s", ++uniqueId
                    + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, responseCallback);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    /**
     * list<message>  != null 添加到消息集合否则分发消息
     *
     * @param m
     */
    private void queueMessage(Message m) {
        Log.e("BridgeWebView_LOG_TAG", "queueMessage" + m.toJson());
        // startupMessage starts as a non-null list, so messages are buffered until
        // setStartupMessage(null) is called; after that each message is dispatched at once.
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    void dispatchMessage(Message m) {
        String messageJson = m.toJson();

        // A backslash followed by anything but u, t, r or n gains two more backslashes, then
        // unescaped double and single quotes gain one. For example {"a":"x\"y"} becomes
        // {\"a\":\"x\\\"y\"}, which the single-quoted script literal reads back as the original.
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(')", "\\\\'");


        // 处理URL中包含 { } " 的问题
        messageJson = messageJson.replaceAll("%7B", URLEncoder.encode("%7B"));
        // URLEncoder encodes the percent sign itself, so %7B becomes %257B; one round of
        // percent-decoding of the javascript: URL then gives back %7B instead of a brace.
        messageJson = messageJson.replaceAll("%7D", URLEncoder.encode("%7D"));
        messageJson = messageJson.replaceAll("%22", URLEncoder.encode("%22"));

        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Commands of 2,097,152 characters or more go through evaluateJavascript on API 19 and
            // later; shorter ones, and any command on older APIs, go through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && javascriptCommand.length() >= URL_MAX_CHARACTER_NUM) {
                this.evaluateJavascript(javascriptCommand, null);
            } else {
                this.loadUrl(javascriptCommand);
            }
        }
    }

    public void flushMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Asks the page for its queued messages. The callback is stored under the name
            // BridgeUtil.parseFunctionName derives and runs when handlerReturnData receives a
            // return URL naming it.
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    // deserializeMessage
                    List<Message> list = null;
                    try {
                        // Unparsable or empty data ends the flush without any action.
                        list = Message.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Message m = list.get(i);
                        String responseId = m.getResponseId();
                        // 是否是response CallBack
                        if (!TextUtils.isEmpty(responseId)) {
                            CallBackFunction function = responseCallbacks.get(responseId);
                            String responseData = m.getResponseData();
                            function.onCallBack(responseData);
                            responseCallbacks.remove(responseId);
                        } else {
                            CallBackFunction responseFunction = null;
                            // if had callbackId
                            final String callbackId = m.getCallbackId();
                            // A callbackId means the page expects an answer: the handler's reply
                            // is queued back as a Message with that id as its responseId. Without
                            // one, the reply is discarded.
                            if (!TextUtils.isEmpty(callbackId)) {
                                responseFunction = new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        Message responseMsg = new Message();
                                        responseMsg.setResponseId(callbackId);
                                        responseMsg.setResponseData(data);
                                        queueMessage(responseMsg);
                                    }
                                };
                            } else {
                                responseFunction = new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            BridgeHandler handler;
                            // Named messages go to the handler registered under that name and
                            // unnamed ones to defaultHandler; a name with no registration gets
                            // neither a handler call nor a reply.
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = messageHandlers.get(m.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            if (handler != null) {
                                handler.handler(m.getData(), responseFunction);
                            }
                        }
                    }
                }
            });
        }
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    /**
     * Passing null turns buffering off for later messages; messages already in the old list stay
     * there, reachable through getStartupMessage.
     */
    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * Splits a return URL into function name and data with BridgeUtil. A name with no pending
     * callback is ignored; otherwise the callback runs once and is removed.
     */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            responseCallbacks.remove(functionName);
            return;
        }
    }


    /**
     * register handler,so that javascript can call it
     *
     * @param handlerName
     * @param handler
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null handlers are ignored; registering a name again replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * unregister handler
     *
     * @param handlerName
     */
    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    /**
     * call javascript registered handler
     *
     * @param handlerName
     * @param data
     * @param callBack
     */
    public void callHandler(String handlerName, String data,
                            CallBackFunction callBack) {
        // The callback, if given, stays in responseCallbacks until the page's reply is flushed.
        doSend(handlerName, data, callBack);
    }

    public void send(String data) {
        // No handler name and no callback, so no callback id is generated.
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }


    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        // The key comes from BridgeUtil.parseFunctionName on the same URL, and a later call with
        // the same name replaces a pending callback.
        this.loadUrl(jsUrl);
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    @Override
    public void destroy() {
        // Detaches from the parent first. A missing parent or any other error is swallowed, and
        // super.destroy runs in every case through finally.
        try {
            ((ViewGroup) getParent()).removeView(this);
            this.removeAllViews();
        } catch (Exception e) {
        } finally {
            super.destroy();
        }
    }


    public void invokeJsMethod(String methodName) {
        invokeJsMethod(methodName, "", null);
    }

    public void invokeJsMethod(String methodName, String params) {
        invokeJsMethod(methodName, params, null);
    }

    /**
     * Calls methodName() with no argument; mCallback receives the script result only on API 19 and
     * later.
     */
    public void invokeBackMethod(String methodName, ValueCallback<String> mCallback) {
        invokeJsMethod(methodName, "", mCallback);
    }

    public void invokeJsMethod(String methodName, String params, ValueCallback<String> mCallback) {
        // An empty method name does nothing.
        if (CommonUtils.isEmpty(methodName)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(methodName);
        ZaLog.debug(TAG, "invokeJsMethod: " + params);

        // Empty params give name(); otherwise the single argument is escaped and wrapped in single
        // quotes, so name cb with params it's becomes javascript:cb('it\'s').
        if (CommonUtils.isEmpty(params)) {
            builder.append("()");
        } else {
            builder.append("('" + escapeJsString(params) + "')");
        }
        String json = builder.toString();
        ZaLog.debug(TAG, "invokeJsMethod = " + json);
        // Before API 19 there is no evaluateJavascript, so mCallback is never called there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.loadUrl(json);
        } else {
            this.evaluateJavascript(json, mCallback);
        }
    }

    public ZAJSInterface getZAJSInterface() {
        return zajsInterface;
    }

    private static String escapeJsString(String value) {
        // String.valueOf turns a null argument into the four characters null, so a null field
        // reaches the page as 'null'. The line and paragraph separators are escaped because they
        // end a string literal in older JavaScript engines. Other control characters pass through
        // unchanged.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * 返回给js的数据结果
     */
    public static class JsDataResult {
        public String type;
        public String jsonData;
    }


    /**
     * 将任务状态返回给js代码
     *
     * @param result
     */
    public void invokeDataResultJavaScriptMethod(JsDataResult result) {
        if (result == null) {
            return;
        }
        // Produces two escaped single-quoted arguments, so type takeUserImage with jsonData
        // {"url":"u"} gives app2js_onDataResult('takeUserImage','{\"url\":\"u\"}').
        String jsonStr = "'" + escapeJsString(result.type) + "'"
                + "," + "'" + escapeJsString(result.jsonData) + "'";
        final String json = "javascript:app2js_onDataResult(" + jsonStr + ")";
        ZaLog.debug(TAG, "invokeJsMethod = " + json);
        // Always goes through loadUrl, so no script result comes back.
        this.loadUrl(json);

    }


    public void invokeJsByClose(String callback) {
        Log.i(TAG, "invokeJsByClose\tcallback = " + callback);
        if (CommonUtils.isEmpty(callback)) {
            return;
        }
        // Calls the page function named by callback with no arguments.
        final String json = "javascript:" + callback + "()";
        this.loadUrl(json);
    }


    public static class ImageUploadResult {
        public String url;
        public String local;

    }

    public void setImageUploadResult(ImageUploadResult result) {
        if (result == null) {
            return;
        }
        // The result is serialised with Gson to an object with url and local fields and reported
        // to the page under type takeUserImage.
        String resultData = JsonUtils.gson.toJson(result);
        ZAWebView.JsDataResult model = new ZAWebView.JsDataResult();
        model.type = "takeUserImage";
        model.jsonData = resultData;
        this.invokeDataResultJavaScriptMethod(model);
    }


    public void tryToGetWebviewTitle() {
        ZaLog.debug("zaapp", "tryToGetWebviewTitle json = " + "javascript:AppGetH5Header()");
        // Asks the page to run AppGetH5Header; loadUrl returns nothing, so any title has to come
        // back through the page's own calls.
        this.loadUrl("javascript:AppGetH5Header()");

    }

    public void setShareResult(int shareChanelResult) {
        // The channel result is inserted as a plain number, so 2 gives javascript:shareLog(2).
        final String json = "javascript:shareLog(" + shareChanelResult + ")";
        ZaLog.debug(TAG, "share result json = " + json);
        this.loadUrl(json);
    }

    /**
     * Implemented by the host screen. openWebView, closeWebview, openPDFWithUrl,
     * showAppLocalProgress, appLocalShare, openNewWebForShare and goBack are called on the UI
     * thread through mHandler; the others are called directly from the JavaScript bridge thread.
     */
    public interface webViewJavaScriptCallback {
        public void userPhotos(String cbname, String limit);

        public void goBack();

        public void jumpSignResult();

        public void jumpProduct(String urlparam);

        public void getContacks(String cbname);

        public void closeWebview(String cbname, MenuEntry menuEntry);

        public void downloading(String url);

        public void openWebView(String title, String url, String showProgress, boolean isCleanCache);

        public void openPDFWithUrl(String title, String url);

        public void showAppLocalProgress(boolean show);

        public void appLogout(String cbname);

        public void appLocalShare(LocalShareData callback);

        public void openNewWebForShare(ShowConfig callback);

        public void showNavShadow(boolean visible);
    }
}
