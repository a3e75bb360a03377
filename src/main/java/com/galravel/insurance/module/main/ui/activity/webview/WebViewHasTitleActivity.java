/*
 * Shows a web page in a ZAWebView under a title bar with back, close and optional share controls,
 * and connects the page to native screens. onCreate binds the views, reads the URL in setupTopBar,
 * loads it in loadPage and then registers the JS bridge handlers, so the URL must be read before
 * loading. Page requests from bridge handlers, from the WebViewJsCallback interface and from the
 * file chooser store a callback or callback name in a field and start another activity under a
 * request code. onActivityResult matches that code and sends the result back through the stored
 * callback. Back presses first ask the page through "saveAlert", and fullscreen video is laid over
 * the window's decor view.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ActivityResultDispatcher;
import com.galravel.insurance.util.ImageSaver;
import com.galravel.insurance.util.KeyboardAdjuster;
import com.galravel.insurance.webview.ZAWebView;
import com.galravel.insurance.webview.ZAWebviewClient;
import com.galravel.insurance.widget.dialog.ShareDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.JsonUtils;
import com.minofen.appbasemodule.utils.ViewClickUtils;
import com.minofen.appbasemodule.utils.ZaLog;
import com.minofen.appbasemodule.webview.LocalShareData;

import app.registry.ServiceLocator;
import app.location.geo.LocationJson;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import app.storage.StorageDirs;

import com.minofen.appbasemodule.utils.StatusBarUtils;

import rx.functions.Action1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHasTitleActivity extends Activity implements View.OnClickListener {

    private static final String TAG = WebViewHasTitleActivity.class.getSimpleName();

    /**
     * Shared by every instance and reused for both the fullscreen holder and the custom view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Intent extra holding the page URL; setupTopBar reads it, and openWebView sets it when
     * opening a nested instance.
     */
    public static final String EXTRA_URL = "web_url";
    ImageView shareButton;
    private ImageView backButton;
    private TextView closeText;
    private TextView titleText;
    private ZAWebView webView;
    ProgressBar progressBar;
    private ImageView closeButton;
    private View customView;
    private FrameLayout fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set from the intent in setupTopBar; it is null when the extra is absent.
     */
    private String url;
    /**
     * Holds the most recent "geographic" bridge callback, so a second request made before the
     * first is answered replaces it.
     */
    private CallBackFunction geoCallback;
    /**
     * Replaced each time the "camera" handler receives non-empty data; images from codes 101 and
     * 102 reach the page through the "acceptMultiImages" handler instead.
     */
    CallBackFunction cameraCallback;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Read from the "showConfig" extra and may be null, for example when openWebView starts this
     * screen; the share button reads its title, description and image from it.
     */
    ShowConfig showConfig;
    /**
     * Registered in appLocalShare and unregistered in onDestroy; one instance lives for the whole
     * activity.
     */
    private final LocalShareReceiver localShareReceiver = new LocalShareReceiver();
    /**
     * Name of the JS function that receives the contacts picked under request code 1009.
     */
    String importContactsCallback = "";
    /**
     * Set together with photoResultCallbackName by userPhotos and read when request code 1008
     * returns.
     */
    private String photoCallbackName;
    private String photoResultCallbackName;
    /**
     * The file chooser answer still owed to the WebView; onShowFileChooser sets it and
     * sendUploadResult clears it after answering once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * JS function that LocalShareReceiver answers with "success" or "failed"; each call to
     * appLocalShare replaces it.
     */
    private String shareCallbackName = "";
    /**
     * Both are derived from the chooser params in onShowFileChooser and together pick the picker
     * in openCaptureByType; they keep the values from the previous chooser until they are
     * overwritten.
     */
    private String acceptType = null;
    private String captureType = null;

    public WebViewHasTitleActivity() {
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and prefixes the Base64 text with
     * "data:image/jpg;base64," so the page can use it directly as an image source. Base64.DEFAULT
     * inserts a line break every 76 characters. An IOException yields "", and a null bitmap throws
     * NullPointerException, because only IOException is caught.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // Flushing and closing a ByteArrayOutputStream has no effect, so toByteArray still
            // returns the full buffer after close.
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = "data:image/jpg;base64," + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The second flush and close in finally also have no effect on a
            // ByteArrayOutputStream.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // PermissionManager sees every result before any other check, including results with null
        // data.
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager.getInstance().onActivityResult(this, requestCode);
        // With no data, only the file chooser codes are answered, with null, so the WebView is not
        // left waiting; the other codes return without telling the page.
        if (data == null) {
            if ((requestCode == 200 || requestCode == 1010) && filePathCallback != null) setUploadFilePath(null);
            return;
        }

        // ActivityResultDispatcher gets first claim on results that carry data, and when it
        // returns true none of the branches below run.
        if (ActivityResultDispatcher.getInstance().onActivityResult(requestCode, resultCode, data)) return;

        // Code 200 comes from openImagePicker for a page file input. Only the first picked item's
        // path is sent, and an empty list throws when get(0) is called.
        if (requestCode == 200) {

            ZaLog.debug(TAG, "onActivityResult: "+resultCode);
            if(data.getSerializableExtra("extra_result_items") == null){
                setUploadFilePath(null);
            }else{
                setUploadFilePath(((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).get(0).path);
            }
        } else if (requestCode == 1010) {
            // Code 1010 is the video capture; a result other than RESULT_OK is sent as null.
            if (filePathCallback != null) sendUploadResult(resultCode == Activity.RESULT_OK ? data.getData() : null);
        } else if (requestCode == 1009) {
            ZaLog.debug(TAG, "onActivityResult: "+resultCode);
            if (resultCode == Activity.RESULT_OK) {
                ArrayList list = data.getParcelableArrayListExtra("list");
                ZaLog.debug(TAG, "onActivityResult: " + list);
                ZaLog.debug(TAG, "onActivityResult:importCustomerCallback " + importContactsCallback);
                ZAWebView.Contacts contacts = new ZAWebView.Contacts();
                contacts.contacts = list;
                webView.invokeJsMethod(importContactsCallback, JsonUtils.gson.toJson(contacts));
            }
        } else if (requestCode == 1008) {
            // choosePhoto: the picked picture goes to the page's callback as WebViewFragment answers
            // it; photoResultCallbackName holds the page's size limit.
            ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // When nothing was picked, the page's callback is never called.
            if (picked == null || picked.isEmpty()) return;
            webView.invokeJsMethod(photoCallbackName, WebViewFragment.photoAnswer(picked.get(0).path, photoResultCallbackName));
        } else if (requestCode == 102) {
            final String path = data.getStringExtra("file");
            File file = new File(path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("count", 1);
                // The size test uses whole kilobytes: 2,100,000 bytes gives 2050 KB, which exceeds
                // 2048, so the photo is recompressed toward 1024 KB. If compressBitmap returns
                // null, the JSON is still sent with "count" but without "image".
                if (file.length() / 1024 > 1024 * 2) {//大于2M
                    Bitmap bm = compressBitmap(bitmap, 1024L);
                    if (bm != null) {
                        jsonObject.put("image", bitmapToBase64(bm));
                    }
                } else {
                    jsonObject.put("image", bitmapToBase64(bitmap));
                }


                // The image goes to the page's "acceptMultiImages" bridge handler, and the empty
                // callback ignores the page's reply.
                webView.callHandler("acceptMultiImages", jsonObject.toString(), new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 101) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // The gallery action of ImageSelectActivity answers with the single picked "file".
            if ((images == null || images.isEmpty()) && data.getStringExtra("file") != null) {
                ImageItem picked = new ImageItem();
                picked.path = data.getStringExtra("file");
                images = new ArrayList<>();
                images.add(picked);
            }
            if (images != null && images.size()>0) {
                for (ImageItem imageItem : images) {
                    File file = new File(imageItem.path);
                    Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each image is sent in its own call, and every call carries the total
                        // count; three images give three calls, each with "count": 3.
                        jsonObject.put("count", images.size());

                        // Over the same 2048 KB threshold, gallery images target 50 KB rather than
                        // the camera branch's 1024 KB.
                        if (file.length() / 1024 > 1024 * 2) {//大于2M

                            jsonObject.put("image", bitmapToBase64(compressBitmap(bitmap, 50L)));

                        } else {
                            jsonObject.put("image", bitmapToBase64(bitmap));
                        }

                        webView.callHandler("acceptMultiImages", jsonObject.toString(), new CallBackFunction() {

                            @Override
                            public void onCallBack(String data) {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when the picker returned neither a list nor a "file" path.
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The close text and close icon finish at once without asking the page. The share button
        // also uses this listener but has no case here, so its clicks are handled only by the
        // throttled subscription in setupTopBar.
        switch (v.getId()) {
            case R.id.tv_web_close:
            case R.id.iv_web_close:
                finish();
                break;
            case R.id.iv_web_back:
                // The page is asked through "saveAlert" first. Only a null or "null" answer
                // navigates back in history or, with no history, finishes; any other answer leaves
                // the page to handle the back press itself.
                webView.invokeBackMethod("saveAlert", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        ZaLog.debug(TAG, "onReceiveValue: " + value);
                        if (value == null || value.equals("null")) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; setupTopBar's share click checks for that.
        showConfig = (ShowConfig) getIntent().getSerializableExtra("showConfig");
        // White status bar with dark icons above the white title bar.
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtils.setDarkFont(this, true);
        setContentView(R.layout.activity_web_view);
        KeyboardAdjuster.attach(this);

        // initViews must run first, because setupTopBar uses closeText and shareButton and
        // loadPage uses webView.
        initViews();
        setupTopBar();
        loadPage();
        registerHandlers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that appLocalShare never registered is tolerated by
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(localShareReceiver);
        if (webView != null) {
            // Destroying the WebView releases its resources; the null check covers a failed
            // initViews.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Same flow as the back icon. The key is consumed at once, so the activity never
            // finishes directly from this event, only later inside the asynchronous callback.
            webView.invokeBackMethod("saveAlert", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    ZaLog.debug(TAG, "onReceiveValue: " + value);
                    if (value == null || value.equals("null")) {
                        if (webView.canGoBack()) {//是否可以返回退出
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed to PermissionManager, which owns the
        // PermissionCallback instances given to request.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Loads url and then syncs its cookies. Any exception, including one from a null url, is only
     * printed, which leaves the WebView blank.
     */
    private void loadPage() {

        Log.i(TAG, "url:" + url);

        try {
            webView.loadUrl(url);
            webView.synCookies(this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the page-callable bridge handlers for sharing, camera or gallery, and location.
     */
    private void registerHandlers() {

        webView.registerHandler("shareWeChat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ZaLog.debug(TAG, "handler: " + data);
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // A missing "channel" defaults to -1, and only then is the dialog skipped;
                        // any other channel value opens the same dialog. The bridge callback is
                        // never answered.
                        int channel = jsonObject.optInt("channel", -1);
                        LocalShareData shareData = new LocalShareData();
                        shareData.title = jsonObject.optString("title");
                        shareData.desc = jsonObject.optString("desc");
                        shareData.link = jsonObject.optString("link");
                        shareData.setImg(jsonObject.optString("imgUrl"));
                        if (channel != -1) {

                            ShareDialog shareDialog = new ShareDialog(WebViewHasTitleActivity.this, shareData);
                            shareDialog.show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Opens the capture screen (code 102) when "isCamera" is true and the gallery screen (code
        // 101) otherwise. Both screens get crop false, type "FeedBack" and a target path in the
        // image directory named with the current millisecond time followed by "photo.jpg". Empty
        // data does nothing.
        webView.registerHandler("camera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ZaLog.debug(TAG, "handler: " + data);
                if (!TextUtils.isEmpty(data)) {

                    cameraCallback = callback;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        boolean ORC = jsonObject.optBoolean("isOCR");

                        Boolean isCamera = jsonObject.optBoolean("isCamera");
                        Boolean isMultiple = jsonObject.optBoolean("isMultiple");
                        int counOfSelection = jsonObject.optInt("count", 1);


                        if (isCamera) {

                            Intent intent = new Intent(AppConstants.IMAGE_SELECT_CAPTURE_ACTION);
                            intent.putExtra("crop", false);
                            intent.putExtra("type", "FeedBack");
                            intent.putExtra("path", StorageDirs.getImageDir() + File.separator + System.currentTimeMillis() + "photo.jpg");
                            startActivityForResult(intent, 102);


                        } else {

                            Intent intent1 = new Intent(AppConstants.IMAGE_SELECT_GALLERY_ACTION);
                            intent1.putExtra("crop", false);
                            intent1.putExtra("type", "FeedBack");
                            intent1.putExtra("path", StorageDirs.getImageDir() + File.separator + System.currentTimeMillis() + "photo.jpg");
                            startActivityForResult(intent1, 101);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.registerHandler("geographic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ZaLog.debug(TAG, "handler: " + data);
                // The callback is kept in a field because the answer comes later, from the
                // permission callback in requestLocation.
                geoCallback = callback;
                requestLocation();
            }

        });

    }

    /**
     * Asks only for fine location. It then answers geoCallback with a cached fix,
     * {"code":"1","message":"success","data":{...}}, without requesting a fresh fix. A denial
     * shows a toast and leaves the page unanswered.
     */
    private void requestLocation() {
        PermissionManager.getInstance().request(this, new String[]{
                "android.permission.ACCESS_FINE_LOCATION"
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);//Coarse:mei  fine:xi
                criteria.setAltitudeRequired(true);//返回海拔信息
                criteria.setBearingRequired(true);//返回方位信息
                criteria.setCostAllowed(true);//是否允许付费


                criteria.setPowerRequirement(Criteria.POWER_LOW);//耗电量
                // Best enabled provider under the criteria; this is the fallback when no provider
                // below has a cached fix.
                String provider = mLocationManager.getBestProvider(criteria, true);

                List<String> providers = mLocationManager.getAllProviders();
                // The first provider with a last-known fix replaces the criteria choice.
                // getLastKnownLocation throws SecurityException without permission, so the check
                // runs before each call, and a failed check returns without answering the page.
                for (String _provider : providers) {
                    if (ContextCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Location l = mLocationManager.getLastKnownLocation(_provider);
                    if (l != null) {
                        provider = _provider;
                        break;
                    }
                }


                JSONObject jsonObject = new JSONObject();
                try {
                    // Location may be null when no provider had a fix. A null provider makes
                    // getLastKnownLocation throw, and the catch below then leaves the page
                    // unanswered.
                    Location location = mLocationManager.getLastKnownLocation(provider);
                    String locStr = LocationJson.buildLocationJson(WebViewHasTitleActivity.this, location);
                    jsonObject.put("code", "1");
                    jsonObject.put("message", "success");
                    JSONObject jo = new JSONObject(locStr);
                    jsonObject.put("data", jo);
                    geoCallback.onCallBack(jsonObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onDenied() {
                Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the back icon and close icon get listeners here; closeText and shareButton are wired in
     * setupTopBar, depending on the URL. JavaScript and DOM storage are needed for the bridge, and
     * on API 21 and above mixed HTTP content is always allowed.
     */
    protected void initViews() {
        backButton = findViewById(R.id.iv_web_back);
        closeButton = findViewById(R.id.iv_web_close);
        closeText = findViewById(R.id.tv_web_close);
        shareButton = findViewById(R.id.iv_share);
        webView = findViewById(R.id.web_view);
        titleText = findViewById(R.id.txt_web_title);
        progressBar = findViewById(R.id.progressbar);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new AppWebViewClient());
        WebChromeClientImpl webChromeClient = new WebChromeClientImpl();

        webView.setWebChromeClient(webChromeClient);

        WebViewJsCallback webViewJsCallback = new WebViewJsCallback();
        webView.setWebViewShareCallback(webViewJsCallback);

        webView.getSettings().setSupportZoom(true);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setFullScreen(boolean fullScreen) {
        int uiOptions;
        if (fullScreen) {
            uiOptions = 0;
        } else {
            uiOptions = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setFlags(uiOptions, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reads url and chooses the top-bar control. With sharing enabled and a URL containing either
     * redirect path, the share button shows and the close text hides; otherwise the close text
     * shows. When sharing is enabled, a null url throws on contains.
     */
    @SuppressLint("CheckResult")
    protected void setupTopBar() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        if (AppConfig.isShareEnabled()) {
            if ((!url.contains("v1/redirectInsureProductListLink")) && (!url.contains("v1/redirectInsurePageLink"))) {
                closeText.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                closeText.setOnClickListener(this);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                closeText.setVisibility(View.GONE);
                shareButton.setOnClickListener(this);
                ViewClickUtils.throttleClick(shareButton).subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        LocalShareData localShareData = new LocalShareData();
                        // Uses the WebView's current URL, so a share made after redirects or
                        // navigation points at the page being shown.
                        localShareData.setLink(webView.getUrl());//使用最新的链接
                        if (showConfig != null) {
                            localShareData.setDesc(showConfig.getDesc());
                            localShareData.setTitle(showConfig.getTitle());
                            // getImage is preferred, and getImg is used only when it is null.
                            localShareData.setImg(showConfig.getImage() == null ? showConfig.getImg() : showConfig.getImage());
                        }
                        ShareDialog shareDialog = new ShareDialog(WebViewHasTitleActivity.this, localShareData);
                        shareDialog.show();
                    }
                });
            }
        } else {
            closeText.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            closeText.setOnClickListener(this);
        }
    }

    /**
     * Native actions that ZAWebView calls on behalf of the page; several of them reuse the request
     * codes handled in onActivityResult.
     */
    class WebViewJsCallback implements ZAWebView.webViewJavaScriptCallback {

        @Override
        public void closeWebview(String callback, MenuEntry menuEntry) {
            //这个可以回传一些数据,暂时不用了
        }


        /**
         * Opens a new instance of this activity with only the URL; the new screen has no
         * showConfig, so its share data lacks a title, description and image.
         */
        @Override
        public void openWebView(String callback, String url, String title, boolean needCache) {
            //新开页面打开一个webview
            Intent intent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            intent.putExtra(EXTRA_URL, url);
            startActivity(intent);
        }

        /**
         * Uses an implicit action string, so a matching activity must be declared, or
         * startActivity throws ActivityNotFoundException.
         */
        @Override
        public void openNewWebForShare(ShowConfig showConfig) {
            Intent intent = new Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity");
            intent.putExtra(EXTRA_URL, showConfig.getLink());
            intent.putExtra("showConfig", showConfig);
            startActivity(intent);
        }

        @Override
        public void showNavShadow(boolean l) {
        }


        void openPdfViewer(String url, final String title) {

            Intent intent = new Intent(WebViewHasTitleActivity.this, PDFActivity.class);
            intent.putExtra("ppt_content_str", url);
            intent.putExtra("ppt_title", title);
            startActivity(intent);
        }

        @Override
        public void openPDFWithUrl(String title, String url) {

            openPdfViewer(url, title);

        }

        @Override
        public void downloading(String url) {
            // Saves only after both storage permissions are granted; a denial does nothing and
            // gives the page no feedback.
            PermissionManager.getInstance().request(WebViewHasTitleActivity.this, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            }, new PermissionCallback() {
                @Override
                public void onGranted() {
                    ImageSaver.saveImage(WebViewHasTitleActivity.this, url);
                }

                @Override
                public void onDenied() {

                }
            });
        }

        @Override
        public void showAppLocalProgress(boolean status) {

            if (status) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the bar's layout space, so the page does not shift when the bar
                // hides.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void appLogout(final String cbname) {

            ServiceLocator.getInstance().getNavigator().logout(new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String objectT) {

                    Toast.makeText(WebViewHasTitleActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                    // The page receives HashMap.toString() text, such as "{success=true,
                    // message=ok}" in unspecified key order, not JSON.
                    Map map = new HashMap();
                    map.put("success", true);
                    map.put("message", objectT);
                    webView.invokeJsMethod(cbname, map.toString());

                    //跳转到主页
                    Intent intentToMainPage = new Intent(WebViewHasTitleActivity.this, MainActivity.class);
                    // CLEAR_TOP with NEW_TASK brings MainActivity forward and, when it is already
                    // in the task, clears the activities above it, including this one.
                    intentToMainPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentToMainPage.putExtra("logout", true);
                    startActivity(intentToMainPage);
                }

                @Override
                public void onError(int errcode, String errMsg) {
                    Toast.makeText(WebViewHasTitleActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                    Map map = new HashMap();
                    map.put("success", false);
                    map.put("message", errMsg);
                    map.put("code", errcode);
                    webView.invokeJsMethod(cbname, map.toString());
                }
            });
        }


        @Override
        public void jumpProduct(String product) {
            // Routes to "/main/index" with index "1" and the product string as "param", clearing
            // activities above the target.
            Postcard myPCard = ARouter.getInstance().build("/main/index");
            myPCard.withString("index", "1");
            myPCard.withString("param", product);
            myPCard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            myPCard.navigation(getApplicationContext());
        }

        @Override
        public void jumpSignResult() {
            Log.d(TAG, "jumpSignResultWebViewXiaoGuActivity");
            Intent intent = new Intent(WebViewHasTitleActivity.this,SignResultActivity.class);
            intent.putExtra("isSigned", false);
            startActivity(intent);
        }

        @Override
        public void appLocalShare(LocalShareData shareData) {
            // Unregistering first prevents duplicate registration when the page shares more than
            // once. The receiver listens for both the pay-result action and "appLogout".
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(WebViewHasTitleActivity.this.getApplicationContext());
            IntentFilter shareFilter = new IntentFilter(AppConstants.WECHAT_PAY_RESULT_ACTION);
            IntentFilter logoutFilter = new IntentFilter("appLogout");

            localBroadcastManager.unregisterReceiver(localShareReceiver);
            localBroadcastManager.registerReceiver(localShareReceiver, shareFilter);
            localBroadcastManager.registerReceiver(localShareReceiver, logoutFilter);
            shareCallbackName = shareData.cbname;
            ShareDialog shareDialog = new ShareDialog(WebViewHasTitleActivity.this, shareData);
            shareDialog.show();
        }

        @Override
        public void getContacks(String cbname) {
            Log.d(TAG, "getContacks: " + cbname);
            // The name is stored because ImportContactsActivity answers asynchronously under code
            // 1009.
            importContactsCallback = cbname;
            Intent intent = new Intent(WebViewHasTitleActivity.this, ImportContactsActivity.class);
            startActivityForResult(intent, 1009);

        }

        @Override
        public void userPhotos(String cbname, String resultcbname) {
            Log.i(TAG, "userPhotos:" + cbname + "---" + resultcbname);
            photoCallbackName = cbname;
            photoResultCallbackName = resultcbname;
            // Picks a single picture under code 1008; both names are stored beforehand for
            // onActivityResult.
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, 1008, false, false);
        }

        @Override
        public void goBack() {
            // Unlike the back key, this path skips the "saveAlert" check.
            if (webView.canGoBack()) {//是否可以返回退出
                webView.goBack();
            } else {
                finish();
            }
        }


    }

    /**
     * Answers shareCallbackName with "success" when the result extra is 0. Any other value,
     * including a missing extra (default -100, as in an "appLogout" broadcast), gives "failed".
     * The name is read when the posted Runnable runs, so a newer appLocalShare call redirects the
     * answer.
     */
    private class LocalShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so this Handler posts onto the
            // main looper, and the WebView call runs after onReceive returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (intent.getIntExtra(AppConstants.WECHAT_PAY_RESULT_EXTRA, -100) == 0) {
                        webView.invokeJsMethod(shareCallbackName, "success");
                    } else {
                        webView.invokeJsMethod(shareCallbackName, "failed");
                    }
                }
            });
        }
    }

    private void setUploadFilePath(String path) {
        ZaLog.debug(TAG, "receviveUploadMessage: "+path);

        File cameraFile = TextUtils.isEmpty(path) ? null : new File(path);
        Uri fileUri = (cameraFile == null) ? null : Uri.fromFile(cameraFile);

        WebViewHasTitleActivity.this.sendUploadResult(fileUri);
    }

    /**
     * Sends either a one-element array or null, then clears the field so that each chooser request
     * is answered exactly once.
     */
    private void sendUploadResult(Uri uri) {
        if (uri == null) {
            filePathCallback.onReceiveValue(null);
        } else {
            Uri[] uris = new Uri[]{uri};
            filePathCallback.onReceiveValue(uris);
        }
        filePathCallback = null;
    }

    class WebChromeClientImpl extends WebChromeClient {

        /**
         * Forwards progress to ZAWebView, which draws its own loading progress.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("phoenix", "WebView -- onProgressChanged = " + newProgress);
            if (view instanceof ZAWebView) {
                ((ZAWebView) view).updateLoadingProgress(newProgress);
            }
        }


        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (!title.contains("http")) {
                titleText.setText(title);

            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            ZaLog.debug(TAG, "onShowFileChooser: " + fileChooserParams.getAcceptTypes()[0]);
            PermissionManager.getInstance().request(WebViewHasTitleActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    ZaLog.debug(TAG, "permissionGranted: 11111");
                    // ActivityResultDispatcher may take over the chooser entirely, and then no
                    // field here is touched.
                    if (ActivityResultDispatcher.getInstance().onShowFileChooser(webView, callback, WebViewHasTitleActivity.this, fileChooserParams)) {
                        return;
                    }

                    ZaLog.debug(TAG, "permissionGranted: 222222");

                    filePathCallback = callback;
                    WebViewHasTitleActivity.this.fileChooserParams = fileChooserParams;

                    if (Build.VERSION.SDK_INT >= 21) {
                        // Only the first accept type counts; an empty array gives null, which
                        // later opens the image picker.
                        acceptType = (fileChooserParams.getAcceptTypes().length == 0) ? null : fileChooserParams.getAcceptTypes()[0];
                        captureType = (fileChooserParams.isCaptureEnabled()) ? "camera" : null;
                    }

                    openCaptureByType();
                }

                @Override
                public void onDenied() {
                    ZaLog.debug(TAG, "permissionGranted: 222222");
                    Toast.makeText(WebViewHasTitleActivity.this, "请赋予相机权限!", Toast.LENGTH_SHORT).show();
                    // The callback must be stored before setUploadFilePath, which answers through
                    // the field.
                    filePathCallback = callback;
                    setUploadFilePath(null);
                }
            });
            return true;
        }


        @Override
        public void onShowCustomView(View view, int requestedOrientation, final CustomViewCallback callback) {
            Log.i(TAG, "onShowCustomView2~");
            super.onShowCustomView(view, requestedOrientation, callback);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i(TAG, "onShowCustomView~");
            super.onShowCustomView(view, callback);
            showCustomView(view, callback);
        }


        @Override
        public void onHideCustomView() {
            Log.i(TAG, "onHideCustomView~");
            super.onHideCustomView();

            exitCustomView();
        }


        private String getCaptureIntentAction() {
            // No accept type gives the all-sources action. An accept type without capture gives
            // the gallery action, and with capture it gives the capture action.
            String intentAction = TextUtils.isEmpty(acceptType) ? AppConstants.IMAGE_SELECT_ALL_ACTION :
                    TextUtils.isEmpty(captureType) ? AppConstants.IMAGE_SELECT_GALLERY_ACTION : AppConstants.IMAGE_SELECT_CAPTURE_ACTION;

            return intentAction;
        }

        private void openCaptureByType() {
            if (acceptType != null && acceptType.startsWith("video")) {
                startVideoCapture();
            } else if (TextUtils.isEmpty(acceptType) || acceptType.startsWith("image")) {
                openImagePicker(getCaptureIntentAction());
            } else {
                setUploadFilePath(null);
            }
        }

        private void openImagePicker(String action) {
            // The picker shows its camera entry and returns under code 200, which onActivityResult
            // sends to filePathCallback.
            ImagePicker.getInstance().setShowCamera(true);
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, 200, false, false);
        }

        private void startVideoCapture() {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_DURATION_LIMIT is in seconds, so recordings stop at 5 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
            startActivityForResult(intent, 1010);

        }

        private void showCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The decor view is a FrameLayout, so the black holder can cover the whole window,
            // including the title bar.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            fullscreenHolder = new FullscreenHolder(WebViewHasTitleActivity.this);
            fullscreenHolder.addView(view, matchParentParams);
            decor.addView(fullscreenHolder, matchParentParams);

            customView = view;
            setFullScreen(false);
            // The callback is kept so exitCustomView can tell the WebView that the view has been
            // removed.
            customViewCallback = callback;
        }


        private void exitCustomView() {

            // Without this check, a hide without a show would dereference the null
            // customViewCallback.
            if (customView == null) return;

            setFullScreen(true);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenHolder);
            fullscreenHolder = null;
            customView = null;
            customViewCallback.onCustomViewHidden();

            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A black backdrop for fullscreen video. Returning true from onTouchEvent consumes the touches
     * that the video view does not handle, so they never reach the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Mostly logs requests and defers to ZAWebviewClient. Its only own behaviour is rejecting SSL
     * errors and syncing cookies before URL overrides.
     */
    class AppWebViewClient extends ZAWebviewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadResource(WebView view, String url) {
            ZaLog.debug(TAG, "onLoadResource: " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and super is not called, so the base client
            // does not handle it.
            handler.cancel();   //拒绝无效的SSL证书
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            ZaLog.debug(TAG, "shouldInterceptRequest: " + request.getUrl().getPath());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading~");
            // Cookies are synced for every navigated URL before the base client decides whether to
            // override the load.
            webView.synCookies(WebViewHasTitleActivity.this, url);
            Log.i(TAG, "getUrl:" + url);
            String cookies = CookieManager.getInstance().getCookie(url);
            Log.i(TAG, "has cookies = " + (cookies != null));
            return super.shouldOverrideUrlLoading(view, url);

        }

        //从api21开始就被废弃了
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Logs whether a cookie exists for each requested URL, then lets the base client
            // supply the response.
            Log.i(TAG, "shouldInterceptRequest~");
            Log.i(TAG, "getUrl:" + url);
            String cookies = CookieManager.getInstance().getCookie(url);
            Log.i(TAG, "has cookies = " + (cookies != null));
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ZaLog.debug(TAG, "shouldOverrideUrlLoading: " + request.getUrl().getPath());
            // Only logs the path and lets ZAWebviewClient decide.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Same as the three-argument form, without recycling the input.
     */
    Bitmap compressBitmap(Bitmap bitmap, Long maxLength) {
        return compressBitmap(bitmap, maxLength, false);
    }

    Bitmap compressBitmap(Bitmap bitmap, Long maxLength, Boolean needToRecycle) {
        // A zero or negative limit returns null. maxLength is a boxed Long, so null throws on
        // unboxing.
        if (maxLength <= 0) return null;
        // 创建压缩图片的数组缓冲区
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        int mOptions = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, mOptions, arrayOutputStream);
        // Lowers JPEG quality by 10 per pass while the output exceeds maxLength KB, leaving the
        // dimensions unchanged. With a 1024 limit: 3000 KB at 100, then 1800 KB at 90, then 900 KB
        // at 80, where it stops. After encoding at quality 0 the loop breaks, so the result can
        // still exceed the limit.
        while (arrayOutputStream.toByteArray().length / 1024 > maxLength) {
            if (mOptions <= 0)
                break;
            // 清除缓存，用于下一次压缩
            arrayOutputStream.reset();
            //这里压缩options%，把压缩后的数据存放到arrayOutputStream中
            //1.第一个参数 format为压缩的格式
            //2.第二个参数 quality为图像压缩比的值,0-100.0 意味着小尺寸压缩,100意味着高质量压缩
            //3.第三个参数 stream为输出流

            bitmap.compress(Bitmap.CompressFormat.JPEG, mOptions -= 10, arrayOutputStream);
        }

        // Recycling is safe here because the last encoding already sits in the stream; the
        // returned bitmap is a new one decoded from those bytes.
        if (needToRecycle && !bitmap.isRecycled()) bitmap.recycle();

        //4.取出压缩后的数据
        byte[] data = arrayOutputStream.toByteArray();
        //5、把数据生成图片
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bm;
    }
}
