/*
 * Drives the account screens through Robolectric and checks what each one shows and whether it
 * closes. Each step types into an EditText and clicks a button, then runs the main looper. Codes
 * are requested through the screen and then read back from `AppTestSupport.backend()`, so a code
 * must be requested before it is read. The success tests end with a real login through
 * `LoginActivity`, which shows that the new password was stored. The profile and the toasts are
 * cleared before each test, so no state carries over between tests.
 */
package com.galravel.insurance.module.user.ui.activity;

import static com.galravel.insurance.module.user.ui.activity.LoginActivityTest.toastText;
import static com.galravel.insurance.module.user.ui.activity.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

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

/** Register and forgotten password (ForgetActivity, ResetPwdActivity), each followed by a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // Clears any saved login so a token from an earlier test cannot carry over.
        UserProfile.clearUserProfile();
        LoginActivityTest.versionSeen();
        // Clears recorded toasts so `toastText()` cannot return one raised by an earlier test.
        ShadowToast.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Clicks only post work to the main looper. Idling runs it now, so a toast raised on the
        // screen itself can be asserted with no wait, while answers from the server still need
        // `waitFor`.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by password from the login screen; the server's token is saved for this phone. */
    private static void loginWith(String phone, String password) {
        // The wait below passes only once a token is non-empty, so the token left by an earlier
        // login has to be cleared first.
        UserProfile.clearUserProfile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etjobnumber, phone);
        type(login, R.id.etPassWord, password);
        click(login, R.id.tv_login);
        AppTestSupport.waitFor(() -> !TextUtils.isEmpty(UserProfile.getUserProfile().getToken()), 5000);
        // The saved login name must be this phone, which shows the new token belongs to this
        // account and not another.
        assertEquals(phone, UserProfile.getUserProfile().getLoginName());
    }

    /** Register: phone, SMS code, password; "注册成功"; then the new password logs in. */
    @Test
    public void registerThenLogIn() {
        String phone = "13900000021";
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The phone box is the `et_value` inside the `jobnumber` view, so it is looked up through
        // that view rather than from the activity.
        EditText phoneInput = reg.findViewById(R.id.jobnumber).findViewById(R.id.et_value);
        phoneInput.setText(phone);
        click(reg, R.id.tv_identifyingCode);
        // The code is sent by the server after the click, so the test polls until one is recorded
        // for this phone.
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastSmsCode(phone) != null, 5000);
        type(reg, R.id.etPassWord, "new12345");
        type(reg, R.id.et_msgCodevalue, AppTestSupport.backend().lastSmsCode(phone));
        click(reg, R.id.tv_register);
        waitForToast("注册成功");
        // Finishing the screen is the success path; on a failure the screen stays open.
        assertTrue(reg.isFinishing());
        // Logging in with "new12345" proves the password was stored for the new account.
        loginWith(phone, "new12345");
    }

    /** Register's own checks before sending a code, and the server's message for a used phone. */
    @Test
    public void registerPhoneChecksAndUsedPhone() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phoneInput = reg.findViewById(R.id.jobnumber).findViewById(R.id.et_value);
        // An empty phone is rejected on the screen itself, so the toast is asserted with no wait.
        click(reg, R.id.tv_identifyingCode);
        assertEquals(reg.getString(R.string.phoneHiht), toastText());
        // Seven digits fail the phone rule that the screen checks.
        phoneInput.setText("1380000");
        click(reg, R.id.tv_identifyingCode);
        assertEquals(reg.getString(R.string.phoneRule), toastText());

        // `AccountHandler.registerUser` checks whether the phone is already in `usersByPhone`
        // before it checks the code. That is why the made-up code "123456" still reaches the
        // used-phone message.
        String phone = "13800000004";
        phoneInput.setText(phone);
        type(reg, R.id.etPassWord, "abc12345");
        type(reg, R.id.et_msgCodevalue, "123456");
        click(reg, R.id.tv_register);
        waitForToast("该手机号已注册");
    }

    /** Forgotten password: phone, SMS code (type 2), new password twice; the new password logs in. */
    @Test
    public void forgetPasswordThenLogIn() {
        String phone = "13800000005";
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_phoneValue, phone);
        click(forget, R.id.tv_identifyingCode);
        // Type "2" is the forgotten-password purpose, and `sendSmsCode` refuses it for an unknown
        // phone. This phone must therefore already be registered.
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastSmsCode(phone, "2") != null, 5000);
        type(forget, R.id.et_msgCode, AppTestSupport.backend().lastSmsCode(phone, "2"));
        type(forget, R.id.et_pwd, "Reset2024");
        type(forget, R.id.et_confirmPwd, "Reset2024");
        click(forget, R.id.tv_finish);
        // Finishing is the only success signal this screen gives.
        AppTestSupport.waitFor(forget::isFinishing, 5000);
        loginWith(phone, "Reset2024");
    }

    /** The forgotten-password checks: passwords that differ, a password that breaks the rule, a wrong code. */
    @Test
    public void forgetPasswordChecks() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_phoneValue, "13800000004");
        type(forget, R.id.et_msgCode, "000000");
        type(forget, R.id.et_pwd, "abc12345");
        type(forget, R.id.et_confirmPwd, "abc12346");
        click(forget, R.id.tv_finish);
        // The mismatch is caught before any request is sent, which is why the toast is already
        // there right after the click.
        assertEquals("两次密码不一致", toastText());

        String rule = "密码规则:6-20位,仅限数字、字母(区分大小写)、符号,至少包含数字和字母";
        // "abcdefgh" has no digit, and "ab12" has only 4 characters, below the minimum of 6.
        // "abc12\\34" contains one backslash, which the app's check rejects.
        for (String bad : new String[]{"abcdefgh", "ab12", "abc12\\34"}) {
            // a new screen each time: the same toast text is not repeated within 3 s
            forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
            type(forget, R.id.et_phoneValue, "13800000004");
            type(forget, R.id.et_msgCode, "000000");
            type(forget, R.id.et_pwd, bad);
            type(forget, R.id.et_confirmPwd, bad);
            click(forget, R.id.tv_finish);
            // The bad password is the failure message, so a failed assert names the case that
            // broke.
            assertEquals(bad, rule, toastText());
        }

        // This password has 9 characters with letters, digits and symbols, so it passes the rule.
        // Only the code "000000" can then fail, and that failure comes from the server.
        type(forget, R.id.et_pwd, "abc-1_2+3");
        type(forget, R.id.et_confirmPwd, "abc-1_2+3");
        click(forget, R.id.tv_finish);
        // The screen's last toast was the rule text, so the test waits until a different toast
        // replaces it.
        AppTestSupport.waitFor(() -> toastText() != null && !rule.equals(toastText()), 5000);
        assertFalse(forget.isFinishing());
    }

    /** ResetPwdActivity, from its "loginName" and "smsCode" extras: the new password reaches forgetPassword. */
    @Test
    public void resetPwdActivitySetsTheNewPassword() {
        String phone = "13800000006";
        // A type-2 code is first requested through `ForgetActivity`, so a valid code exists for
        // `ResetPwdActivity`'s extras.
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_phoneValue, phone);
        click(forget, R.id.tv_identifyingCode);
        AppTestSupport.waitFor(() -> AppTestSupport.backend().lastSmsCode(phone, "2") != null, 5000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class)
                .putExtra("loginName", phone)
                .putExtra("smsCode", AppTestSupport.backend().lastSmsCode(phone, "2"));
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        type(reset, R.id.et_pwd, "Again777");
        type(reset, R.id.et_confirmPwd, "Again778");
        click(reset, R.id.tv_finish);
        // A mismatch here is also caught on the screen, before any request is sent.
        assertEquals("两次密码不一致", toastText());
        type(reset, R.id.et_confirmPwd, "Again777");
        click(reset, R.id.tv_finish);
        AppTestSupport.waitFor(reset::isFinishing, 5000);
        loginWith(phone, "Again777");
    }
}
