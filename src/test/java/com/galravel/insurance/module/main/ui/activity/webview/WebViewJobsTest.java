/*
 * Exercises WebViewActivity, WebViewHasTitleActivity and ZAWebView's JS bridge for a logged-in
 * seed user. login() stores the user's token in a static field, and later assertions look for it
 * in cookies, URLs and the answers sent to the page, so every test calls it first. The page is
 * simulated by calling the WebViewClient and WebChromeClient taken from the shadow, by calling
 * ZAJSInterface methods with JSON strings, or by feeding bridge messages through pageCallsHandler.
 * Native answers are read back from the shadow's last loaded URL or last evaluated JavaScript, and
 * started activities are captured from the shadow and answered with receiveResult.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.new_.wxapi.WXEntryActivity;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

/** The web screens, the page's JS calls and the WeChat share, for a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    /**
     * Set by login and replaced by each test's login, so it holds the token of the session
     * currently in use.
     */
    private static String token;

    private static void login() {
        AppTestSupport.logIn("13800000001");
        token = UserProfile.getUserProfile().getToken();
        // A null token would make every token check below meaningless, so the login is verified
        // here.
        assertNotNull(token);
    }

    /**
     * The test backend's base URL, used to build absolute page and file links.
     */
    private static String base() {
        return AppTestSupport.backend().baseUrl();
    }

    private static WebViewActivity open(String url) {
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup().get();
    }

    private static ZAWebView webOf(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /**
     * Runs what is queued on the main looper; tests call it after bridge calls whose effects
     * appear only once that work runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The titled screen reads its address from web_url instead of url.
     */
    private static WebViewHasTitleActivity openTitled(String url) {
        return Robolectric.buildActivity(WebViewHasTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewHasTitleActivity.class)
                        .putExtra("web_url", url)).setup().get();
    }

    /** What the image picker answers when this picture is picked. */
    private static Intent picked(File picture) {
        // Builds the result as a single-item ArrayList under EXTRA_RESULT_ITEMS.
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
    }

    /**
     * Sends both key down and key up, then idles, so back handling that is posted to the looper
     * has run before the test checks.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The page calls a bridge handler as its bridge script does: it signals its queue, then returns it. */
    private static void pageCallsHandler(ZAWebView web, String handler, String data) throws JSONException {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The queue signal alone carries no message; the client answers it by loading the bridge's
        // _fetchQueue call, checked next.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler);
        // The return URL carries the URL-encoded JSON array of queued messages; callbackId cb_
        // plus the handler name lets assertions find the native answer.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(new JSONArray().put(message).toString()));
    }

    /** Back goes back in the page's history, then closes; title; links the client hands to other apps. */
    @Test
    public void backGoesBackInHistoryThenClosesAndLinksOpenTheirApps() {
        login();
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        shadowOf(web).pushEntryToHistory(base() + "/index/product");
        // Two history entries give the view something to go back to, so the first back press goes
        // back and only the second closes.
        shadowOf(web).pushEntryToHistory(base() + "/index/product/12");
        pressBack(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());

        WebViewHasTitleActivity titled = openTitled(base() + "/index/invite");
        ZAWebView page = titled.findViewById(R.id.web_view);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "邀请好友");
        assertEquals("邀请好友", ((TextView) titled.findViewById(R.id.txt_web_title)).getText().toString());
        shadowOf(page).pushEntryToHistory(base() + "/index/invite");
        shadowOf(page).pushEntryToHistory(base() + "/index/invite/rules");
        pressBack(titled);
        // the page is asked first: its saveAlert answers null when nothing holds it
        assertEquals("javascript:saveAlert()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        pressBack(titled);
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"未保存\"");
        assertFalse(titled.isFinishing());
        pressBack(titled);
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(titled.isFinishing());

        WebViewActivity links = open(base() + "/index/product");
        ZAWebView linksWeb = webOf(links);
        WebViewClient client = shadowOf(linksWeb).getWebViewClient();
        // Returning true means the client handled the link itself, here by starting a dial intent
        // with the same tel: URI.
        assertTrue(client.shouldOverrideUrlLoading(linksWeb, "tel:4000000000"));
        Intent dial = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(linksWeb, "sms:10086"));
        assertEquals("sms:10086", shadowOf(links).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(linksWeb, "mailto:service@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(links).getNextStartedActivity().getAction());
        // A page on the backend returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(linksWeb, base() + "/index/policyquery/"));

        String faceReturn = "https://www.identity.example/faceAuth?orderNo=F1&passed=1";
        // The face check's return address is intercepted and its query parameters are handed to
        // IdentityInformationActivity as a Bundle under "data".
        assertTrue(client.shouldOverrideUrlLoading(linksWeb, faceReturn));
        Intent identity = shadowOf(links).getNextStartedActivity();
        assertEquals(IdentityInformationActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals(faceReturn, identity.getStringExtra("url"));
        assertEquals("1", identity.getBundleExtra("data").getString("passed"));
        assertEquals("F1", identity.getBundleExtra("data").getString("orderNo"));
    }

    /** /main/web and web_url load the page with the token cookie for its host. */
    @Test
    public void webScreensLoadThePageWithTheTokenCookie() {
        login();
        WebViewActivity activity = open("/index/product?from=app");
        ZAWebView web = webOf(activity);
        // A relative path is resolved against the backend's base URL, keeping its query.
        assertEquals(base() + "/index/product?from=app", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(base() + "/index/product");
        // The token cookie is set for the backend's host before the page loads, so the page
        // receives it.
        assertTrue(cookies, cookies != null && cookies.contains("token=" + token));

        WebViewHasTitleActivity titled = Robolectric.buildActivity(WebViewHasTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewHasTitleActivity.class)
                        .putExtra("web_url", base() + "/index/invite")).setup().get();
        // An absolute web_url is loaded unchanged.
        assertEquals(base() + "/index/invite", shadowOf((ZAWebView) titled.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Each JS call the page makes reaches its native action and answers the page. */
    @Test
    public void jsCallsReachTheirNativeActions() {
        login();
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        ZAJSInterface js = web.getZAJSInterface();

        js.getCookies("{\"cbname\":\"onCookies\"}");
        idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // getCookies answers by evaluating the function named by cbname, passing the cookie string
        // quoted.
        assertTrue(answer, answer.startsWith("javascript:onCookies('") && answer.contains("token=" + token));

        js.openWebView("{\"title\":\"计划书\",\"link\":\"" + base() + "/h5/plan/list?a=1\",\"showProgress\":\"1\"}");
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", page.getAction());
        // A link that already has a query gets the token appended with &.
        assertEquals(base() + "/h5/plan/list?a=1&token=" + token, page.getStringExtra("web_url"));
        // The action string must resolve, so the manifest has to declare it for an activity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0));
        // the opened page closes itself naming a callback of this page
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("callback", "onPlanClosed"));
        // The callback name from the closed page is loaded on this page as a call with no
        // arguments.
        assertEquals("javascript:onPlanClosed()", shadowOf(web).getLastLoadedUrl());

        js.openPDFDoc("{\"title\":\"合同\",\"link\":\"" + base() + "/files/contract/1.pdf\"}");
        idle();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(base() + "/files/contract/1.pdf", pdf.getStringExtra("ppt_content_str"));

        js.importCustomers("{\"cbname\":\"onContacts\"}");
        idle();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportContactsActivity.class.getName(), contacts.getComponent().getClassName());
        shadowOf(activity).receiveResult(contacts, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list",
                new ArrayList<>(Collections.singletonList(new ContactsEntity2("张伟", "13900000001")))));
        // The imported contacts are passed to the function named by cbname, including their phone
        // numbers.
        String imported = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(imported, imported.startsWith("javascript:onContacts(") && imported.contains("13900000001"));

        // a link without a query gets the token as its first parameter
        js.openWebView("{\"title\":\"计划书\",\"link\":\"" + base() + "/h5/plan/list\"}");
        idle();
        assertEquals(base() + "/h5/plan/list?token=" + token, shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        js.closeWebview("{\"cbname\":\"onClosed\"}");
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // closeWebview reports RESULT_OK with the cbname under "callback", which is what an opener
        // reads at the receiveResult step above.
        assertEquals("onClosed", shadowOf(activity).getResultIntent().getStringExtra("callback"));

        // a user past the first start: the guide has recorded the running version
        com.galravel.insurance.appbase.AppCacheStore.INSTANCE.put("", "local_version", app.util.DeviceInfo.getShortVersion());
        // and a signed agent already at work: the sign service lets routes pass
        ((app.sign.service.SignService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/service").navigation()).hasStage(10000);
        WebViewActivity second = open(base() + "/index/product");
        // jumpProduct goes through an ARouter route, so its start is awaited rather than read
        // right after idling.
        webOf(second).getZAJSInterface().jumpProduct("{\"path\":\"/product/12\"}");
        // the route passes ARouter's interceptors (login, sign) on their own thread first
        AppTestSupport.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null, 10000);
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The product tab is asked for with index "1", and the path travels as "param"; the page
        // that jumped closes itself.
        assertEquals("1", main.getStringExtra("index"));
        assertEquals("/product/12", main.getStringExtra("param"));
        assertTrue(second.isFinishing());
        // the product tab loads that path; a later one reaches the tab already shown
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        ZAWebView product = mainScreen.get().findViewById(R.id.webview);
        assertEquals(base() + "/product/12", shadowOf(product).getLastLoadedUrl());
        // A new intent with index "1" reaches the same product WebView, which loads the new path
        // instead of a fresh screen.
        mainScreen.newIntent(new Intent().putExtra("index", "1").putExtra("param", "/product/13"));
        assertEquals(base() + "/product/13", shadowOf(product).getLastLoadedUrl());

        WebViewActivity third = open(base() + "/index/product");
        ZAWebView thirdWeb = webOf(third);
        thirdWeb.getZAJSInterface().logout("{\"cbname\":\"onLogout\"}");
        // The logout answer comes back asynchronously, so the test polls for the onLogout call
        // before checking the screen change and toast.
        AppTestSupport.waitFor(() -> {
            String js2 = shadowOf(thirdWeb).getLastEvaluatedJavascript();
            return js2 != null && js2.startsWith("javascript:onLogout(");
        }, 10000);
        Intent loggedOut = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), loggedOut.getComponent().getClassName());
        // MainActivity is started with logout set to true, alongside the success toast.
        assertTrue(loggedOut.getBooleanExtra("logout", false));
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());

        // closing with a redirect to baoa_home opens the home tab
        WebViewActivity fourth = open(base() + "/index/product");
        webOf(fourth).getZAJSInterface().closeWebview("{\"redirect\":{\"type\":\"native\",\"target\":\"baoa_home\"}}");
        idle();
        Intent home = shadowOf(fourth).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertEquals("0", home.getStringExtra("index"));
    }

    /** The page's other calls: sign result, page for sharing, picture saved, photo sent back (once in the product tab), back. */
    @Test
    public void morePageCallsReachTheirNativeActions() throws Exception {
        login();
        // Storage grants for saving the downloaded picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        ZAJSInterface js = web.getZAJSInterface();

        js.jumpSignResult("{}");
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignResultActivity.class.getName(), result.getComponent().getClassName());
        // The default passed is true, so false shows the activity set isSigned to false
        // explicitly.
        assertFalse(result.getBooleanExtra("isSigned", true));

        js.openNewWebForShare("{\"title\":\"车险\",\"link\":\"" + base() + "/h5/car\"}");
        idle();
        Intent sharePage = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", sharePage.getAction());
        // Unlike openWebView, this link is passed on unchanged, with no token added, and the title
        // travels inside a ShowConfig.
        assertEquals(base() + "/h5/car", sharePage.getStringExtra("web_url"));
        assertEquals("车险", ((ShowConfig) sharePage.getSerializableExtra("showConfig")).getTitle());

        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // the device's camera folder
        js.downloadImg("{\"url\":\"" + base() + "/files/img/poster.png\"}");
        // The save runs off the main thread; its success toast marks the end.
        AppTestSupport.waitFor(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The latest broadcast must be the media scan of the saved file, and that file must have
        // content.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        File photo = AppTestSupport.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
        Intent picked = picked(photo);
        js.choosePhoto("{\"cbname\":\"onPhoto\",\"limit\":\"2mb\"}");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        // The answer is a JSON string passed to onPhoto, so its quotes appear escaped; it holds
        // the picture as base64 data.
        assertTrue(sent, sent.startsWith("javascript:onPhoto(") && sent.contains(";base64,")
                && sent.contains("\\\"success\\\":true"));
        // a picture over the page's limit is refused
        js.choosePhoto("{\"cbname\":\"onPhoto\",\"limit\":\"0k\"}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("图片大小超过0k"));
        // in the main screen's product tab a result reaches the page once
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "1")).setup().get();
        webOf(main).getZAJSInterface().choosePhoto("{\"cbname\":\"onPhoto\",\"limit\":\"2mb\"}");
        // Logs are cleared right before the result, so only log lines written for this one result
        // are counted.
        ShadowLog.clear();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Exactly one matching log line from the fragment's tag shows that the result reached the
        // page once and not twice.
        assertEquals(1, ShadowLog.getLogsForTag(WebViewFragment.Companion.getTAG()).stream().filter(l -> l.msg.contains("requestCode = 1008")).count());

        js.goback("{}");
        // With the page's goback call, the activity finishes.
        idle();
        assertTrue(activity.isFinishing());
    }

    /** On the titled screen the bridge handlers (location, camera, share with its picture) and choosePhoto answer the page. */
    @Test
    public void bridgeHandlersReachTheirNativeActionsAndAnswerThePage() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // The location permission and a GPS fix are in place before the screen opens, so the
        // geographic handler has a position to answer with.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        WebViewHasTitleActivity titled = openTitled(base() + "/index/informationFill/");
        ZAWebView web = titled.findViewById(R.id.web_view);
        // The handler calls below come after a finished page load, as they would from a real page.
        shadowOf(web).getWebViewClient().onPageFinished(web, base() + "/index/informationFill/");

        pageCallsHandler(web, "geographic", "{}");
        String located = shadowOf(web).getLastLoadedUrl();
        // The answer is loaded as a bridge call carrying the callback id and the simulated
        // coordinates.
        assertTrue(located, located.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(")
                && located.contains("cb_geographic") && located.contains("121.47") && located.contains("31.23"));

        pageCallsHandler(web, "camera", "{\"isCamera\":true}");
        Intent camera = shadowOf(titled).getNextStartedActivity();
        assertEquals(AppConstants.IMAGE_SELECT_CAPTURE_ACTION, camera.getAction());
        File photo = AppTestSupport.picture(new File(app.getCacheDir(), "camera.jpg"));
        // Answers the capture as ImageSelectActivity does; the photo reaches the page
        // base64-encoded through its acceptMultiImages call.
        shadowOf(titled).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file", photo.getPath()));
        String images = shadowOf(web).getLastLoadedUrl();
        assertTrue(images, images.contains("acceptMultiImages") && images.contains(";base64,"));

        // choosePhoto: the picked picture, or the refusal over the page's limit, reaches the page
        Intent picked = picked(photo);
        web.getZAJSInterface().choosePhoto("{\"cbname\":\"onPhoto\",\"limit\":\"2mb\"}");
        shadowOf(titled).receiveResult(shadowOf(titled).getNextStartedActivity(), Activity.RESULT_OK, picked);
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        // The picture is a jpg, so its data is labelled jpg;base64.
        assertTrue(sent, sent.startsWith("javascript:onPhoto(") && sent.contains("jpg;base64,")
                && sent.contains("\\\"success\\\":true"));
        web.getZAJSInterface().choosePhoto("{\"cbname\":\"onPhoto\",\"limit\":\"0k\"}");
        shadowOf(titled).receiveResult(shadowOf(titled).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("图片大小超过0k"));

        AppTestSupport.installWeChat();
        // channel 1 shows the share dialog; the share_friend entry then sends to the WeChat
        // timeline.
        pageCallsHandler(web, "shareWeChat", "{\"channel\":1,\"title\":\"计划书\",\"desc\":\"三口之家\",\"link\":\""
                + base() + "/h5/plan/7\",\"imgUrl\":\"" + base() + "/files/img/plan.png\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friend).performClick();
        SendMessageToWX.Req req = AppTestSupport.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("计划书", req.message.title);
        assertEquals(base() + "/h5/plan/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumb is built from the served picture, and decoding it must give a height of 120
        // px.
        assertEquals(120, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getHeight());
    }

    /** The page's share opens the share sheet, sends WeChat the page link with its picture, and WeChat's result reaches the page. */
    @Test
    public void shareResultFromWeChatReachesThePage() {
        login();
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        web.getZAJSInterface().configWXShare("{\"cbname\":\"onShared\",\"type\":\"link\",\"link\":\"" + base()
                + "/index/invite\",\"title\":\"邀请\",\"desc\":\"来加入\",\"productId\":\"invite\",\"img\":\""
                + base() + "/files/img/invite.png\"}");
        // configWXShare shows the share sheet only after the queued work runs.
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        AppTestSupport.installWeChat();
        // WeChat is installed after the sheet appears and before the tap, so only the send depends
        // on it.
        sheet.findViewById(R.id.share_WX).performClick();
        SendMessageToWX.Req req = AppTestSupport.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("邀请", req.message.title);
        assertEquals("来加入", req.message.description);
        assertEquals(base() + "/index/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumb is the page's 240x120 picture cut square, not the 24-pixel launcher icon.
        assertEquals(120, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getHeight());

        // WeChat's answer arrives in a separate WXEntryActivity; the cbname given to configWXShare
        // must still be held when it does.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        entry.onResp(resp);
        idle();
        // An errCode of 0 is reported to the sharing page as onShared('success'), and the entry
        // activity then closes.
        assertEquals("javascript:onShared('success')", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(entry.isFinishing());
    }
}
