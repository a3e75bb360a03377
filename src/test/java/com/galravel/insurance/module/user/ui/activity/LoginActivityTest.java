/*
 * Robolectric tests of LoginActivity's password and SMS-code modes against the backend from
 * AppTestSupport. setUp gives each test a fresh backend, a cleared profile and the app version
 * marked as seen. It also starts the activity, resets the toast record and drains the queue of
 * started activities, so later checks see only what the test's own taps cause. Inputs are typed
 * straight into EditTexts and submitted by a click followed by idling the main looper. Results are
 * read from the saved UserProfile, the latest toast's text or the next started activity, and
 * captcha and SMS codes are read back from the backend's record for the phone number.
 */
package com.galravel.insurance.module.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.main.ui.activity.LoadingActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.anlanbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.testing.AppTestSupport;
import app.util.DeviceInfo;

/** The login screen in both modes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt by setUp before every test, so no state carries from one test to the next through
     * the activity.
     */
    private LoginActivity activity;

    /** The app has run this version before, so GuideInterceptor lets /main/index through. */
    static void versionSeen() {
        // Stores the current short version under "local_version", which makes the app treat this
        // version as already run.
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        UserProfile.clearUserProfile();
        versionSeen();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared after creation so a toast shown while the screen starts cannot match a test's
        // expected message.
        ShadowToast.reset();
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty and intents from setup cannot satisfy a later wait.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Returns the latest toast's text, or null when no toast was shown.
     */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built on a custom view has no plain text, so the text is read from its
        // R.id.toastText view; it stays null if that view is absent.
        if (text == null && toast.getView() != null) {
            TextView view = toast.getView().findViewById(R.id.toastText);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    static void waitForToast(String expected) {
        // Exact equality, so a different message keeps waiting until the 5000 ms limit.
        AppTestSupport.waitFor(() -> expected.equals(toastText()), 5000);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password login of a user who has had the start exhibition: profile and token saved, then LoadingActivity. */
    @Test
    public void passwordLoginSavesProfileAndGoesOnToLoading() {
        type(R.id.etjobnumber, "13800000001");
        type(R.id.etPassWord, "abc12345");
        click(R.id.tv_login);
        Intent next = AppTestSupport.waitForStart(LoadingActivity.class);
        assertNotNull(next);
        UserProfile profile = UserProfile.getUserProfile();
        assertEquals("13800000001", profile.getLoginName());
        // A saved login leaves a non-empty token in the profile.
        assertTrue(profile.getToken() != null && !profile.getToken().isEmpty());
        // the profile saved on disk holds no password
        UserProfile saved = AppCacheStore.INSTANCE.get("", UserProfile.class.getName());
        assertEquals("13800000001", saved.getLoginName());
        assertNull(saved.getPassword());
    }

    /** A wrong password shows the server's message and saves nothing. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        type(R.id.etjobnumber, "13800000001");
        type(R.id.etPassWord, "wrong999");
        click(R.id.tv_login);
        waitForToast("用户名或密码错误");
        // An empty token shows the failed login saved nothing.
        assertTrue(android.text.TextUtils.isEmpty(UserProfile.getUserProfile().getToken()));
    }

    /** The image captcha typed goes to the server: a wrong one is refused, the drawn one lets the login through. */
    @Test
    public void imageCaptchaIsSentWithThePasswordLogin() {
        String phone = "13800000001";
        type(R.id.etjobnumber, phone);
        // Tapping the captcha image asks for a new captcha; the backend records the code it drew
        // for this phone, which the wait picks up.
        click(R.id.sdv_imgCode);
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastCaptcha(phone) != null, 5000);
        String drawn = AppTestSupport.backend().lastCaptcha(phone);
        type(R.id.etPassWord, "abc12345");
        // Picks a code sure to differ from the drawn one: a drawn "0000" gives "1111", anything
        // else gives "0000".
        type(R.id.et_imgCodevalue, drawn.equals("0000") ? "1111" : "0000");
        click(R.id.tv_login);
        waitForToast("图形验证码错误");

        // A new captcha is drawn before the second try, and its latest code is the one typed in.
        click(R.id.sdv_imgCode);
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastCaptcha(phone) != null, 5000);
        type(R.id.et_imgCodevalue, AppTestSupport.backend().lastCaptcha(phone));
        click(R.id.tv_login);
        assertNotNull(AppTestSupport.waitForStart(LoadingActivity.class));
    }

    /** SMS-code login: the countdown button sends the code, the code logs in and the profile and token are saved. */
    @Test
    public void smsCodeLoginAfterSendSmsCode() {
        String phone = "13800000004";
        click(R.id.tv_LoginMode);
        // After the switch into SMS mode, the toggle's label offers the way back to password
        // login.
        assertEquals("密码登录", ((TextView) activity.findViewById(R.id.tv_LoginMode)).getText().toString());
        type(R.id.etjobnumber, phone);
        click(R.id.msg_identifyingCode);
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastSmsCode(phone) != null, 5000);
        // isCounting confirms the countdown started once the code was sent.
        assertTrue(((com.galravel.insurance.widget.MSGCountTimeView) activity.findViewById(R.id.msg_identifyingCode)).isCounting());
        type(R.id.et_msgCodevalue, AppTestSupport.backend().lastSmsCode(phone));
        click(R.id.tv_login);
        // This test waits for the saved token instead of a started activity.
        AppTestSupport.waitFor(() -> !android.text.TextUtils.isEmpty(UserProfile.getUserProfile().getToken()), 5000);
        assertEquals(phone, UserProfile.getUserProfile().getLoginName());
    }

    /** The checks before any request: agreement, phone rule, code rule, each with the code's message. */
    @Test
    public void agreementPhoneAndCodeRules() {
        CheckBox agree = activity.findViewById(R.id.cb_agree);
        agree.setChecked(true);
        // Checking and then unchecking leaves the box unchecked, whatever its starting state was.
        agree.setChecked(false);
        type(R.id.etjobnumber, "13800000001");
        type(R.id.etPassWord, "abc12345");
        click(R.id.tv_login);
        assertEquals("请同意" + activity.getString(R.string.app_name) + "用户隐私协议", toastText());

        agree.setChecked(true);
        // A ten-digit number starting with 2 breaks the phone rule even with the agreement
        // accepted.
        type(R.id.etjobnumber, "2380000000");
        click(R.id.tv_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.phoneRule), toastText());

        click(R.id.tv_LoginMode);
        type(R.id.etjobnumber, "13800000001");
        // In SMS mode a code with a letter breaks the code rule before any request is made.
        type(R.id.et_msgCodevalue, "12a");
        click(R.id.tv_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.verificationCodeRule), toastText());
    }

    /** Asking for a code with an empty phone shows the hint and sends nothing. */
    @Test
    public void sendCodeWithEmptyPhoneShowsHint() {
        click(R.id.tv_LoginMode);
        type(R.id.etjobnumber, "");
        com.galravel.insurance.widget.MSGCountTimeView send = activity.findViewById(R.id.msg_identifyingCode);
        // The send button is enabled by hand so the click reaches its handler, which rejects the
        // empty phone itself.
        send.setSendEnabled(true);
        click(R.id.msg_identifyingCode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.phoneHiht), toastText());
    }

    /** The links: register and forgotten password open their screens. */
    @Test
    public void registerAndForgetLinksOpenTheirScreens() {
        click(R.id.tv_register);
        // The register screen is checked straight from the activity's shadow, while the forget
        // screen is awaited through waitForStart.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_forgetPwd);
        assertNotNull(AppTestSupport.waitForStart(ForgetActivity.class));
    }
}
