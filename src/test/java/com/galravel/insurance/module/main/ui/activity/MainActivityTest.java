/*
 * Tests MainActivity's three tab fragments and the extras it acts on. loggedIn resets the profile
 * and sign state, caches the running version, grants permissions, runs the application's init and
 * logs a user in before each test. shown looks up each tab fragment by tag and returns the one
 * that is not hidden, failing if two are visible, so every tab check also confirms that switching
 * hides the others. The extras tested are sign and remark passed to home as arguments, index
 * choosing a tab at start and on a new intent, and logout clearing the session.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.main.ui.fragment.HomeFragment;
import com.galravel.insurance.module.main.ui.fragment.MySelfFragment;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;

import app.testing.AppTestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sign.service.SignService;
import app.util.DeviceInfo;

/** The main screen's tabs and the extras it hands on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loggedIn() {
        UserProfile.clearUserProfile();
        ARouter.getInstance().navigation(SignService.class).clear();
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The user came through the splash screen, which runs the application's init().
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init();
        LoadingActivityTest.login("13800000001");
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (String tag : new String[]{"HomeFragment", "ProductFragment", "MySelfFragment"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // Tabs not yet added come back null and are skipped.
            if (f != null && !f.isHidden()) {
                // Fails as soon as a switch leaves two tabs visible.
                assertNull("only one tab is shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void hostsHomeFirstAndSwitchesTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("sign", 1).putExtra("remark", "签约成功");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();

        Fragment home = fm.findFragmentByTag("HomeFragment");
        assertTrue(home instanceof HomeFragment);
        assertEquals(home, shown(main));
        // The sign and remark extras reach HomeFragment unchanged, as its arguments.
        assertEquals(1, home.getArguments().getInt("sign"));
        assertEquals("签约成功", home.getArguments().getString("remark"));

        main.findViewById(R.id.tab_product).performClick();
        // The product tab is a WebViewFragment looked up by the tag ProductFragment.
        assertTrue(shown(main) instanceof WebViewFragment);
        assertTrue(home.isHidden());

        main.findViewById(R.id.tab_myself).performClick();
        assertTrue(shown(main) instanceof MySelfFragment);

        // setSelectPage switches tabs from code, reaching the same state as tapping home.
        main.setSelectPage(0);
        assertEquals(home, shown(main));
    }

    @Test
    public void indexExtraSelectsTheTabOnStartAndOnNewIntent() {
        // index travels as a string; "1" selects the product tab, which getSelectPage then reports
        // as 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof WebViewFragment);
        assertEquals(1, main.getSelectPage());
        // the product page (showNavShadow) asks for no tab-bar shadow; other tabs have it again
        ((ZAWebView) shown(main).getView().findViewById(R.id.webview)).getZAJSInterface().showNavShadow("{\"visible\":false}");
        assertEquals(View.GONE, main.findViewById(R.id.main_nav_shadow).getVisibility());

        // newIntent goes to the running activity, so the tab change and the returned shadow come
        // from its new-intent handling, not from a new screen.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("index", "0"));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_nav_shadow).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        // setup alone is enough, because the logout extra takes effect during start.
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        // isEmpty accepts either a null or an empty token after logout.
        assertTrue(TextUtils.isEmpty(UserProfile.getUserProfile().getToken()));
        // Logout also resets the sign state, so signing counts as unfinished.
        assertFalse(ARouter.getInstance().navigation(SignService.class).isSignFinished());
        assertNotNull(AppTestSupport.waitForStart(LoginActivity.class));
    }
}
