package app.user.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravel.insurance.module.user.bean.UserProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;
import app.testing.Outcome;

/** The account service, as ServiceLocator gives it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryLoginTest {

    private static final String PHONE = "13800000002";

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no saved token reaches the next test.
        UserProfile.clearUserProfile();
    }

    private static AuthRepository account() {
        // The repository under test is fetched from ServiceLocator's getNavigator on each call
        // rather than held in a field.
        return ServiceLocator.getInstance().getNavigator();
    }

    /** sendSmsCode, then login by the code the stand-in sent: the profile and token are saved. */
    @Test
    public void loginBySmsCodeSavesTheSession() {
        Outcome<String> sent = new Outcome<>();
        account().sendSmsCode(PHONE, "1", sent);
        sent.await();
        // The message is the assertion text, so a failed send shows the server's reason; success
        // leaves code null.
        assertNull(sent.message, sent.code);
        String code = AppTestSupport.backend().lastSmsCode(PHONE);
        assertNotNull(code);

        Outcome<UserProfile> login = new Outcome<>();
        account().login("2", PHONE, code, "", login);
        login.await();

        assertNull(login.message, login.code);
        assertEquals(PHONE, login.data.getLoginName());
        assertNotNull(login.data.getToken());
        // The token must also be the one the service now holds, which shows the session was stored
        // and not only returned.
        assertEquals(login.data.getToken(), account().getUserProfile().getToken());
        assertTrue(account().isLoggedIn());
    }

    /** A wrong code is the server's error; no session is saved. */
    @Test
    public void wrongSmsCodeIsRefused() {
        Outcome<String> sent = new Outcome<>();
        account().sendSmsCode(PHONE, "1", sent);
        sent.await();
        String code = AppTestSupport.backend().lastSmsCode(PHONE);
        // Picks whichever of two six-digit codes differs from the real one, so the wrong code can
        // never match it.
        String wrong = code.equals("000000") ? "111111" : "000000";

        Outcome<UserProfile> login = new Outcome<>();
        account().login("2", PHONE, wrong, "", login);
        login.await();

        assertEquals(Integer.valueOf(400), login.code);
        assertEquals("验证码错误", login.message);
        assertFalse(account().isLoggedIn());
    }
}
