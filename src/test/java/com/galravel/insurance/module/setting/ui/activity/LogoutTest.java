/*
 * Checks that two logout paths end at the login screen with no session left: confirming logout in
 * PersonInfoActivity, and starting MainActivity with a true "logout" extra. setUp clears the
 * stored profile and drains intents the application has already queued. Each test then logs in and
 * waits for LoginActivity to be started.
 */
package com.galravel.insurance.module.setting.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.minofen.anlanbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;
import app.util.DeviceInfo;

/** Logout from the personal info screen and MainActivity's "logout" extra. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
        UserProfile.clearUserProfile();
        // Stores the running short version under "local_version" in the app cache before each
        // test.
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        // Empties the application's started-activity queue. Each call removes one intent, so the
        // loop stops once it returns null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static void logIn(String phone) {
        AppTestSupport.logIn(phone);
    }

    /** PersonInfoActivity: logout, confirm; the logout endpoint drops the token, the profile goes, /main/index then login. */
    @Test
    public void logoutFromPersonInfoGoesBackToLogin() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("userinfo", new UserBaseInfo());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_PersonalInfo_Logout).performClick();
        // Idles the main looper so the confirmation dialog's fragment transaction is committed
        // before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // If the manager holds several DialogFragments, the last one found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // The confirm button is looked up in the dialog's window when there is a Dialog, otherwise
        // in the fragment's own view; requireView throws when there is no view.
        View ok = dialog.getDialog() != null ? dialog.getDialog().findViewById(R.id.tv_confirm_ok) : dialog.requireView().findViewById(R.id.tv_confirm_ok);
        ok.performClick();
        // /main/index is asked for; with the token gone the route guard opens the login screen.
        assertNotNull(AppTestSupport.waitForStart(LoginActivity.class));
        assertTrue(TextUtils.isEmpty(UserProfile.getUserProfile().getToken()));
        // The personal info screen must finish itself as part of the logout.
        assertTrue(activity.isFinishing());
    }

    /** MainActivity with "logout": the saved profile is cleared and the login screen opens. */
    @Test
    public void mainActivityLogoutExtraClearsSessionAndOpensLogin() {
        logIn("13800000001");
        // the launcher's start has run (SplashActivity calls init() once the permissions are granted)
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        // Only create() runs, so the login screen must be reached from creation alone; destroy()
        // below ends the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).create();
        assertNotNull(AppTestSupport.waitForStart(LoginActivity.class));
        assertTrue(TextUtils.isEmpty(UserProfile.getUserProfile().getToken()));
        // The login name must be gone as well as the token.
        assertTrue(TextUtils.isEmpty(UserProfile.getUserProfile().getLoginName()));
        main.destroy();
    }
}
