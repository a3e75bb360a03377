package com.galravel.insurance.module.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.galravel.insurance.widget.dialog.AlertDialogFragment;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.testing.AppTestSupport;
import app.testing.Outcome;
import app.util.DeviceInfo;
import backend.BackendServer;

/** A new agent signs, from the login to the started exhibition, against the backend stand-in. */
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

    /** Logs out whoever is logged in, then logs in by SMS code on the login screen. */
    static void smsLogin(String phone) {
        BackendServer backend = AppTestSupport.backend();
        Outcome<String> out = new Outcome<>();
        ServiceLocator.getInstance().getNavigator().logout(out);
        out.await();
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_LoginMode).performClick();
        ((EditText) login.findViewById(R.id.etjobnumber)).setText(phone);
        String before = backend.lastSmsCode(phone, "1");
        login.findViewById(R.id.msg_identifyingCode).performClick();
        AppTestSupport.waitFor(() -> backend.lastSmsCode(phone, "1") != null && !backend.lastSmsCode(phone, "1").equals(before), 5000);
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
        pick(activity, button, "");
    }

    /** Picks a PNG picture with these bytes after the signature (a "side" text chunk tells the card's side). */
    static void pick(Activity activity, int button, String text) throws Exception {
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File png = File.createTempFile("idcard", ".png");
        Files.write(png.toPath(), ("\u0089PNG\r\n\u001a\n" + text).getBytes(StandardCharsets.ISO_8859_1));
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

        // Held by the sign interceptor, the unsigned agent lands on the certification.
        certify(phone, "陈静", "330106199011226728");

        // Both sides read, the identity saved, the face page opened.
        ActivityController<IdentityInformationActivity> identityController = open(IdentityInformationActivity.class);
        IdentityInformationActivity identity = identityController.get();
        pickBothSides(identity);
        assertEquals("陈静", text(identity, R.id.nameRow));
        assertEquals("330106199011226728", text(identity, R.id.certNoRow));
        assertEquals("身份证", text(identity, R.id.certTypeRow));
        assertEquals("浙江省杭州市西湖区示例路66号", text(identity, R.id.addressRow));
        ((EditText) identity.findViewById(R.id.addressRow).findViewById(R.id.editTextView)).setText("浙江省杭州市西湖区示例路68号");
        assertEquals("浙江省杭州市西湖区示例路68号", identity.getIdentityInfo().getAddress());
        identity.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "FACEDEAL".equals(backend.signStage(phone)), 5000);
        WebViewActivity web = open(WebViewActivity.class).get();
        ZAWebView webView = web.findViewById(R.id.webview);

        // A face check that did not pass comes back: the identity screen says so and stays.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, IdentityInformationActivity.FACE_AUTH_CALLBACK + "?passed=false&serialNo=0");
        identityController.newIntent(AppTestSupport.waitForStart(IdentityInformationActivity.class));
        AppTestSupport.waitFor(() -> "审核失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("FACEDEAL", backend.signStage(phone));

        // The face page, in the web screen, sends the browser back to the callback URL; the web
        // client hands its query to the identity screen, which moves on to the information form.
        String location = faceReturn(web.getIntent().getStringExtra("url"));
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, location));
        identityController.newIntent(AppTestSupport.waitForStart(IdentityInformationActivity.class));
        assertEquals("FILLININFO", backend.signStage(phone));
        Intent fill = AppTestSupport.waitForStart(WebViewHasTitleActivity.class);
        assertEquals(AppConfig.getInformationFillUrl(), fill.getStringExtra("web_url"));

        // The native form, by its route.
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

        // The result page shows the application under review.
        SignResultActivity result = open(SignResultActivity.class).get();
        AppTestSupport.waitFor(() -> "认证结果".contentEquals(((TextView) result.findViewById(R.id.titleTextView)).getText()), 5000);
        assertEquals(View.VISIBLE, result.getDatabinding().stageView.getVisibility());

        // The review passes; at the next login the sign service finds SUCCESS and the home tab's
        // dialog starts the exhibition.
        assertEquals("SUCCESS", backend.advanceSign(phone));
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
        AppTestSupport.waitFor(() -> !token.equals(UserProfile.getUserProfile().getToken()), 5000);
        assertTrue(signService.isSignFinished());
        smsLogin(phone);
        assertNotNull(AppTestSupport.waitForStart(LoadingActivity.class));
    }

    /**
     * The checks of the certification and identity screens: a bad name, a bad ID number or no
     * agreement keep the button off; an agent held by other companies is told so or goes on; one
     * side alone, a swapped side and an expired card are refused.
     */
    @Test
    public void certificationAndIdentityChecks() throws Exception {
        String phone = "13900001402";
        newAgentLogsIn(phone);
        QualificationCertificationActivity cert = open(QualificationCertificationActivity.class).get();
        EditText name = cert.findViewById(R.id.nameTextView);
        EditText certNo = cert.findViewById(R.id.certTextView);
        CheckBox read = cert.findViewById(R.id.readCheck);
        name.setText("刘洋1");
        certNo.setText("510107199512300033");
        read.setChecked(true);
        assertFalse(cert.findViewById(R.id.button).isEnabled());
        name.setText("刘洋");
        certNo.setText("510107199512300034");
        assertFalse(cert.findViewById(R.id.button).isEnabled());
        certNo.setText("510107199512300033");
        read.setChecked(false);
        assertFalse(cert.findViewById(R.id.button).isEnabled());
        read.setChecked(true);
        cert.findViewById(R.id.button).performClick();
        authConfirm(cert).findViewById(R.id.confirmTextView).performClick();
        AppTestSupport.waitFor(() -> alertMessage(cert) != null, 5000);
        assertEquals("因您已入职其他公司，无法申请签约蓝海保险代理有限公司", alertMessage(cert));
        assertNull(AppTestSupport.backend().signStage(phone));
        cert.findViewById(R.id.button).performClick();
        authConfirm(cert).findViewById(R.id.cancelTextView).performClick();
        AppTestSupport.waitFor(() -> "IDENTIFY".equals(AppTestSupport.backend().signStage(phone)), 5000);

        IdentityInformationActivity identity = open(IdentityInformationActivity.class).get();
        pick(identity, R.id.identityFrontButton);
        AppTestSupport.waitFor(() -> ((TextView) identity.findViewById(R.id.identityFrontText)).getText().length() == 0, 5000);
        assertFalse(identity.findViewById(R.id.button).isEnabled());
        pick(identity, R.id.identityBackButton, "tEXtside\u00001");
        AppTestSupport.waitFor(() -> alertMessage(identity) != null, 5000);
        assertEquals("身份证识别失败，请参考拍摄示例重新上传", alertMessage(identity));
        assertFalse(identity.findViewById(R.id.button).isEnabled());
        identity.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.negativeButton).performClick();
        pick(identity, R.id.identityBackButton);
        AppTestSupport.waitFor(() -> identity.findViewById(R.id.button).isEnabled(), 5000);
        identity.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> alertMessage(identity) != null, 5000);
        assertEquals("身份证已过期，请更换后重新上传", alertMessage(identity));
        assertEquals("IDENTIFY", AppTestSupport.backend().signStage(phone));
    }

    /** The form's checks before it sends: the agreement, then the first empty required item (the SMS code). */
    @Test
    public void formChecksAgreementAndRequiredItems() {
        AppTestSupport.logIn("13800000004");
        IdentityInformationSubmitActivity form = Robolectric.buildActivity(IdentityInformationSubmitActivity.class).setup().get();
        ItemConfigLayout rows = form.findViewById(R.id.sign_item_layout);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 10, 5000);
        assertEquals("赵敏", text(rows.getChildAt(0)));
        form.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "请阅读并同意文本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((CheckBox) form.findViewById(R.id.readCheck)).setChecked(true);
        form.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("SUCCESS", AppTestSupport.backend().signStage("13800000004"));
    }

    /** The face-only screen, started with the saved identity, runs the face step and moves on to the form. */
    @Test
    public void faceAuthScreenRunsTheFaceStep() throws Exception {
        String phone = "13900001403";
        newAgentLogsIn(phone);
        certify(phone, "李娜", "310104199207083021");
        IdentityInformationActivity identity = open(IdentityInformationActivity.class).get();
        pickBothSides(identity);
        identity.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "FACEDEAL".equals(AppTestSupport.backend().signStage(phone)), 5000);
        assertNotNull(AppTestSupport.waitForStart(WebViewActivity.class));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaceAuthActivity.class)
                .putExtra("object", new Gson().toJson(identity.getIdentityInfo()));
        ActivityController<FaceAuthActivity> face = Robolectric.buildActivity(FaceAuthActivity.class, start).setup();
        face.get().findViewById(R.id.faceAuthButton).performClick();
        WebViewActivity web = open(WebViewActivity.class).get();
        ZAWebView webView = web.findViewById(R.id.webview);
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, faceReturn(web.getIntent().getStringExtra("url")));
        Bundle data = AppTestSupport.waitForStart(IdentityInformationActivity.class).getBundleExtra("data");
        face.newIntent(new Intent().putExtra("data", data));
        assertEquals("FILLININFO", AppTestSupport.backend().signStage(phone));
        assertEquals(AppConfig.getInformationFillUrl(), AppTestSupport.waitForStart(WebViewHasTitleActivity.class).getStringExtra("web_url"));
    }

    static View authConfirm(AppCompatActivity activity) {
        AppTestSupport.waitFor(() -> fragment(activity, AuthConfirmDialog.class) != null, 5000);
        return fragment(activity, AuthConfirmDialog.class).getView();
    }

    /** The message of the alert the screen shows (in the title view when it has no title), or null. */
    static String alertMessage(AppCompatActivity activity) {
        Fragment alert = fragment(activity, AlertDialogFragment.class);
        if (alert == null) {
            return null;
        }
        TextView message = alert.getView().findViewById(R.id.messageTextView);
        TextView shown = message.getVisibility() == View.VISIBLE ? message : alert.getView().findViewById(R.id.titleTextView);
        return shown.getText().length() == 0 ? null : shown.getText().toString();
    }

    static Fragment fragment(AppCompatActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    /** Fills in the certification with this name and ID number and waits for the identity stage. */
    static void certify(String phone, String name, String certNo) {
        QualificationCertificationActivity cert = open(QualificationCertificationActivity.class).get();
        ((EditText) cert.findViewById(R.id.nameTextView)).setText(name);
        ((EditText) cert.findViewById(R.id.certTextView)).setText(certNo);
        ((CheckBox) cert.findViewById(R.id.readCheck)).setChecked(true);
        cert.findViewById(R.id.button).performClick();
        AppTestSupport.waitFor(() -> "IDENTIFY".equals(AppTestSupport.backend().signStage(phone)), 5000);
    }

    static void pickBothSides(IdentityInformationActivity identity) throws Exception {
        pick(identity, R.id.identityFrontButton);
        AppTestSupport.waitFor(() -> ((TextView) identity.findViewById(R.id.identityFrontText)).getText().length() == 0, 5000);
        pick(identity, R.id.identityBackButton);
        AppTestSupport.waitFor(() -> identity.findViewById(R.id.button).isEnabled(), 5000);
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
        return fragment(activity, BaseDialog.class);
    }

    /** What the face page answers: a redirect to the callback URL with the result. */
    static String faceReturn(String pageUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(pageUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
