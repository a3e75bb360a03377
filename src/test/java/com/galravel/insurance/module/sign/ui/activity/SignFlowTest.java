package com.galravel.insurance.module.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.webview.ZAWebView;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.galravel.insurance.module.main.ui.activity.LoadingActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.testing.AppTestSupport;
import app.testing.Outcome;
import app.util.DeviceInfo;
import backend.BackendServer;

/** G1-G6: a new agent signs, from the login to the started exhibition, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignFlowTest {

    /** Registers a new phone through the account service, then logs in by SMS code on the login screen. */
    static void newAgentLogsIn(String phone) {
        BackendServer backend = AppTestSupport.backend();
        ServiceLocator.getInstance().getNavigator().sendSmsCode(phone, "1", new Outcome<>());
        AppTestSupport.waitFor(() -> backend.lastSmsCode(phone, "1") != null, 5000);
        Outcome<String> registered = new Outcome<>();
        ServiceLocator.getInstance().getNavigator().register(phone, "abc12345", backend.lastSmsCode(phone, "1"), registered);
        assertNotNull(registered.await().message, registered.data);
        smsLogin(phone);
    }

    /** Logs in by SMS code on the login screen, as a user who has logged out. */
    static void smsLogin(String phone) {
        BackendServer backend = AppTestSupport.backend();
        UserProfile.clearUserProfile();
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_LoginMode).performClick();
        ((EditText) login.findViewById(R.id.etjobnumber)).setText(phone);
        login.findViewById(R.id.msg_identifyingCode).performClick();
        AppTestSupport.waitFor(() -> backend.lastSmsCode(phone, "1") != null, 5000);
        ((EditText) login.findViewById(R.id.et_msgCodevalue)).setText(backend.lastSmsCode(phone, "1"));
        login.findViewById(R.id.tv_login).performClick();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = AppTestSupport.waitForStart(type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a side's button and picks a picture in the image picker stand-in. */
    static void pick(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File png = File.createTempFile("idcard", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    static String text(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.editTextView)).getText().toString();
    }

    @Test
    public void newAgentSignsFromLoginToStartedExhibition() throws Exception {
        String phone = "13900001401";
        BackendServer backend = AppTestSupport.backend();
        newAgentLogsIn(phone);

        // G2: held by the sign interceptor, the unsigned agent lands on the certification.
        QualificationCertificationActivity cert = open(QualificationCertificationActivity.class).get();
        ((EditText) cert.findViewById(R.id.nameTextView)).setText("陈静");
        ((EditText) cert.findViewById(R.id.certTextView)).setText("330106199011226728");
        ((CheckBox) cert.findViewById(R.id.readCheck)).setChecked(true);
        assertTrue(cert.findViewById(R.id.button).isEnabled());
        cert.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "IDENTIFY".equals(backend.signStage(phone)), 5000);

        // G3: both sides read, the identity saved, the face page opened.
        ActivityController<IdentityInformationActivity> identityController = open(IdentityInformationActivity.class);
        IdentityInformationActivity identity = identityController.get();
        pick(identity, R.id.identityFrontButton);
        AppTestSupport.waitFor(() -> ((TextView) identity.findViewById(R.id.identityFrontText)).getText().length() == 0, 5000);
        pick(identity, R.id.identityBackButton);
        AppTestSupport.waitFor(() -> identity.findViewById(R.id.button).isEnabled(), 5000);
        assertEquals("陈静", text(identity, R.id.nameRow));
        assertEquals("330106199011226728", text(identity, R.id.certNoRow));
        assertEquals("身份证", text(identity, R.id.certTypeRow));
        assertEquals("浙江省杭州市西湖区示例路66号", text(identity, R.id.addressRow));
        ((EditText) identity.findViewById(R.id.addressRow).findViewById(R.id.editTextView)).setText("浙江省杭州市西湖区示例路68号");
        assertEquals("浙江省杭州市西湖区示例路68号", identity.getIdentityInfo().getAddress());
        identity.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "FACEDEAL".equals(backend.signStage(phone)), 5000);

        // The face page, in the web screen, sends the browser back to the callback URL; the web
        // client hands its query to the identity screen, which moves on to the information form.
        WebViewActivity web = open(WebViewActivity.class).get();
        String location = faceReturn(web.getIntent().getStringExtra("url"));
        ZAWebView webView = web.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location));
        identityController.newIntent(AppTestSupport.waitForStart(IdentityInformationActivity.class));
        assertEquals("FILLININFO", backend.signStage(phone));
        Intent fill = AppTestSupport.waitForStart(WebViewHasTitleActivity.class);
        assertEquals(AppConfig.getInformationFillUrl(), fill.getStringExtra("web_url"));

        // G4: the native form, by its route.
        ARouter.getInstance().build("/sign/signInformation").greenChannel().navigation();
        IdentityInformationSubmitActivity form = open(IdentityInformationSubmitActivity.class).get();
        ItemConfigLayout rows = form.findViewById(R.id.sign_item_layout);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 10, 5000);
        assertEquals("陈静", text(rows.getChildAt(0)));
        assertEquals(phone, text(rows.getChildAt(2)));
        rows.getChildAt(3).findViewById(R.id.submitCaptch).performClick();
        AppTestSupport.waitFor(() -> backend.lastSmsCode(phone, "4") != null, 5000);
        type(rows.getChildAt(3), backend.lastSmsCode(phone, "4"));
        for (int i : new int[]{4, 5, 6, 9}) {
            rows.getChildAt(i).findViewById(R.id.editTextView).performClick();
            confirmPicker(form);
        }
        type(rows.getChildAt(7), "张伟");
        type(rows.getChildAt(8), "13800000001");
        ((CheckBox) form.findViewById(R.id.readCheck)).setChecked(true);
        assertTrue(form.findViewById(R.id.button).isEnabled());
        form.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> !"FILLININFO".equals(backend.signStage(phone)), 5000);
        assertEquals("CERTIFICATION", backend.signStage(phone));
        Map<String, String> sent = rows.getValue();
        assertEquals("310000 310100 310104", sent.get("province") + " " + sent.get("city") + " " + sent.get("town"));
        assertEquals("AG-HQ 100 DOCTOR 13800000001", sent.get("agencyCode") + " " + sent.get("agencyId") + " " + sent.get("degree") + " " + sent.get("inviterMobile"));

        // G5: the result page shows the application under review.
        SignResultActivity result = open(SignResultActivity.class).get();
        AppTestSupport.waitFor(() -> "认证结果".contentEquals(((TextView) result.findViewById(R.id.titleTextView)).getText()), 5000);
        assertEquals(View.VISIBLE, result.getDatabinding().stageView.getVisibility());

        // The review passes; at the next login the sign service finds SUCCESS and the home tab's
        // dialog starts the exhibition.
        assertEquals("SUCCESS", backend.advanceSign(phone));
        Outcome<String> out = new Outcome<>();
        ServiceLocator.getInstance().getNavigator().logout(out);
        out.await();
        smsLogin(phone);
        MainActivity main = open(MainActivity.class).get();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("签约成功") != null, 5000);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("签约成功").getView();
        dialog.findViewById(R.id.negativeButton).performClick();
        SignResultActivity detail = open(SignResultActivity.class).get();
        AppTestSupport.waitFor(() -> "执业资质".contentEquals(((TextView) detail.findViewById(R.id.titleTextView)).getText()), 5000);
        assertEquals("陈静", detail.getDatabinding().nameText.getText().toString());
        assertEquals("330***********6728", detail.getDatabinding().certNoText.getText().toString());
        detail.findViewById(R.id.button).performClick();
        assertTrue(AppTestSupport.waitForStart(PDFActivity.class).getStringExtra("ppt_content_str").endsWith(".pdf"));

        String token = UserProfile.getUserProfile().getToken();
        dialog.findViewById(R.id.positiveButton).performClick();
        SignService signService = ARouter.getInstance().navigation(SignService.class);
        AppTestSupport.waitFor(signService::isSignFinished, 5000);
        assertNotEquals(token, UserProfile.getUserProfile().getToken());
        smsLogin(phone);
        assertNotNull(AppTestSupport.waitForStart(LoadingActivity.class));
    }

    static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.editTextView)).getText().toString();
    }

    static void type(android.view.View row, String text) {
        ((EditText) row.findViewById(R.id.editTextView)).setText(text);
    }

    /** Confirms the picker dialog the row opened, at its first entries. */
    static void confirmPicker(AppCompatActivity activity) {
        AppTestSupport.waitFor(() -> picker(activity) != null, 5000);
        picker(activity).getView().findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment picker(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** What the face page answers: a redirect to the callback URL with the result. */
    static String faceReturn(String pageUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(pageUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
