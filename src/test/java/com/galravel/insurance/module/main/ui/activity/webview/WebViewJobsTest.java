package com.galravel.insurance.module.main.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.new_.wxapi.WXEntryActivity;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

/** W1-W3: the web screens, the page's JS calls and the WeChat share, for a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    private static String token;

    private static void login() {
        AppTestSupport.logIn("13800000001");
        token = UserProfile.getUserProfile().getToken();
        assertNotNull(token);
    }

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** W1: /main/web and web_url load the page with the token cookie for its host. */
    @Test
    public void webScreensLoadThePageWithTheTokenCookie() {
        login();
        WebViewActivity activity = open("/index/product?from=app");
        ZAWebView web = webOf(activity);
        assertEquals(base() + "/index/product?from=app", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(base() + "/index/product");
        assertTrue(cookies, cookies != null && cookies.contains("token=" + token));

        WebViewHasTitleActivity titled = Robolectric.buildActivity(WebViewHasTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewHasTitleActivity.class)
                        .putExtra("web_url", base() + "/index/invite")).setup().get();
        assertEquals(base() + "/index/invite", shadowOf((ZAWebView) titled.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** W2: each JS call the page makes reaches its native action and answers the page. */
    @Test
    public void jsCallsReachTheirNativeActions() {
        login();
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        ZAJSInterface js = web.getZAJSInterface();

        js.getCookies("{\"cbname\":\"onCookies\"}");
        idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:onCookies('") && answer.contains("token=" + token));

        js.openWebView("{\"title\":\"计划书\",\"link\":\"" + base() + "/h5/plan/list?a=1\",\"showProgress\":\"1\"}");
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", page.getAction());
        assertEquals(base() + "/h5/plan/list?a=1&token=" + token, page.getStringExtra("web_url"));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0));

        js.openPDFDoc("{\"title\":\"合同\",\"link\":\"" + base() + "/files/contract/1.pdf\"}");
        idle();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(base() + "/files/contract/1.pdf", pdf.getStringExtra("ppt_content_str"));

        js.importCustomers("{\"cbname\":\"onContacts\"}");
        idle();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportContactsActivity.class.getName(), contacts.getComponent().getClassName());

        js.closeWebview("{\"cbname\":\"onClosed\"}");
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("onClosed", shadowOf(activity).getResultIntent().getStringExtra("callback"));

        // a user past the first start: the guide has recorded the running version
        com.galravel.insurance.appbase.AppCacheStore.INSTANCE.put("", "local_version", app.util.DeviceInfo.getShortVersion());
        // and a signed agent already at work: the sign service lets routes pass
        ((app.sign.service.SignService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/service").navigation()).hasStage(10000);
        WebViewActivity second = open(base() + "/index/product");
        webOf(second).getZAJSInterface().jumpProduct("{\"path\":\"/product/12\"}");
        // the route passes ARouter's interceptors (login, sign) on their own thread first
        AppTestSupport.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null, 10000);
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("index"));
        assertEquals("/product/12", main.getStringExtra("param"));
        assertTrue(second.isFinishing());

        WebViewActivity third = open(base() + "/index/product");
        ZAWebView thirdWeb = webOf(third);
        thirdWeb.getZAJSInterface().logout("{\"cbname\":\"onLogout\"}");
        AppTestSupport.waitFor(() -> {
            String js2 = shadowOf(thirdWeb).getLastEvaluatedJavascript();
            return js2 != null && js2.startsWith("javascript:onLogout(");
        }, 10000);
        Intent loggedOut = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), loggedOut.getComponent().getClassName());
        assertTrue(loggedOut.getBooleanExtra("logout", false));
    }

    /** W3: the page's share opens the share sheet, and WeChat's result reaches the page. */
    @Test
    public void shareResultFromWeChatReachesThePage() {
        login();
        WebViewActivity activity = open(base() + "/index/product");
        ZAWebView web = webOf(activity);
        web.getZAJSInterface().configWXShare("{\"cbname\":\"onShared\",\"type\":\"link\",\"link\":\"" + base()
                + "/index/invite\",\"title\":\"邀请\",\"desc\":\"来加入\",\"productId\":\"invite\"}");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.share_WX).performClick();
        AppTestSupport.waitFor(() -> "没有检测到微信".equals(ShadowToast.getTextOfLatestToast()), 5000);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        entry.onResp(resp);
        idle();
        assertEquals("javascript:onShared('success')", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(entry.isFinishing());
    }
}
