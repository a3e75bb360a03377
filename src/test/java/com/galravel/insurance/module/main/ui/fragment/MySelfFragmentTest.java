/*
 * Robolectric tests of MainActivity's "my" tab, reached either by starting MainActivity with the
 * "index" extra "2" or by tapping tab_myself from the home screen. The tests read the fragment's
 * fields directly (binding2, itemAdapter, recyclerView) and wait until binding2 holds user info,
 * the sign that the server's answers are bound. They then check shown figures, the unread mark and
 * the intents that taps start. One test sets the global AppConfig.brandEdition flag and puts it
 * back in a finally block, so later tests see it unset.
 */
package com.galravel.insurance.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

/** The "my" tab of MainActivity for a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    /**
     * Package-visible so other tests in this package can log a seed user in the same way.
     */
    static void login(String phone) {
        AppTestSupport.logIn(phone);
    }

    /** The tab shows the server's figures and the unread mark; the avatar opens the profile. */
    @Test
    public void myTabShowsTheServersFiguresAndTheAvatarOpensTheProfile() {
        login("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "2")).setup();
        MainActivity main = controller.get();
        // The fragment is found by a tag equal to its class name; assertNotNull fails plainly if
        // the tab was not created.
        MySelfFragment me = (MySelfFragment) main.getSupportFragmentManager().findFragmentByTag("MySelfFragment");
        assertNotNull(me);
        // Waiting for non-null user info ensures the server's answer is bound before the text
        // fields are read.
        AppTestSupport.waitFor(() -> me.binding2.getUserInfo() != null, 10000);

        assertEquals("18%", me.binding2.fycText.getText().toString());
        assertEquals("52000", me.binding2.fypText.getText().toString());
        assertEquals("张伟", me.binding2.nameText.getText().toString());
        // seed user 1 has read only one of the messages
        AppTestSupport.waitFor(() -> main.findViewById(R.id.sv_Myself_Message).isSelected(), 5000);
        // The tab's menu adapter holds 3 rows for this user.
        assertEquals(3, me.itemAdapter.getData().size());

        me.binding2.avatarImage.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), started.getComponent().getClassName());
        // The profile screen receives the user as a Serializable UserBaseInfo under "userinfo",
        // and its phone matches the logged-in user.
        UserBaseInfo info = (UserBaseInfo) started.getSerializableExtra("userinfo");
        assertEquals("13800000001", info.getPhone());

        // answers that arrive once the screen is gone (as after the login tap) land on the tab's own views
        controller.pause().stop().destroy();
        // The mark and the user info are reset by hand so the wait below only succeeds if
        // refreshData's answers set them again after the activity is destroyed.
        View mark = me.binding2.settingsButton;
        mark.setSelected(false);
        me.binding2.setUserInfo(null);
        me.refreshData();
        AppTestSupport.waitFor(() -> mark.isSelected() && me.binding2.getUserInfo() != null, 10000);
    }

    /**
     * Clicks the view and returns the intent that click queued, or null when it started nothing.
     */
    private static Intent tapped(MainActivity main, android.view.View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** From the home screen's "my" tab: each row, the commission, messages and invite taps reach their screens. */
    @Test
    public void rowsAndTapsOfTheMyTabOpenTheirScreens() {
        HomeFragmentTest.login("13800000001");
        MainActivity main = HomeFragmentTest.openHome();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The home pager's icon list has to be loaded first, because the tools row passes that
        // same list on as "menus".
        AppTestSupport.waitFor(() -> home.homeBinding.viewPager.getIconEntryList() != null, 10000);
        main.findViewById(R.id.tab_myself).performClick();
        MySelfFragment me = (MySelfFragment) main.getSupportFragmentManager().findFragmentByTag("MySelfFragment");
        AppTestSupport.waitFor(() -> me.binding2.getUserInfo() != null, 10000);
        // Measuring and laying out the list by hand creates its row views, so getChildAt returns
        // rows to tap.
        me.recyclerView.measure(0, 0);
        me.recyclerView.layout(0, 0, 1000, 1000);
        String h5 = AppConfig.getH5BaseUrl();

        Intent tools = tapped(main, me.recyclerView.getChildAt(0));
        assertEquals(AllFeatureActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals(home.homeBinding.viewPager.getIconEntryList(), tools.getSerializableExtra("menus"));
        // Rows 1 and 2 open web pages whose URLs are the H5 base plus a fixed path.
        assertEquals(h5 + "/index/qa", tapped(main, me.recyclerView.getChildAt(1)).getStringExtra("web_url"));
        assertEquals(h5 + "/index/about", tapped(main, me.recyclerView.getChildAt(2)).getStringExtra("web_url"));
        assertEquals(AppConfig.getMoneyUrl(), tapped(main, me.binding2.moneyLayout).getStringExtra("web_url"));
        assertEquals(MessageListActivity.class.getName(), tapped(main, me.binding2.settingsButton).getComponent().getClassName());
        assertEquals(h5 + "/index/invite", tapped(main, me.binding2.inviteImage).getStringExtra("web_url"));

        // the brand edition's about row opens the native about screen (the menu is rebuilt when shown)
        AppConfig.brandEdition = true;
        // The finally block resets the shared flag even when an assertion fails, so it cannot leak
        // into other tests.
        try {
            main.findViewById(R.id.tab_home).performClick();
            main.findViewById(R.id.tab_myself).performClick();
            // The rebuilt menu has new rows, so the list is laid out again before row 2 is tapped.
            me.recyclerView.measure(0, 0);
            me.recyclerView.layout(0, 0, 1000, 1000);
            assertEquals(AboutActivity.class.getName(), tapped(main, me.recyclerView.getChildAt(2)).getComponent().getClassName());
        } finally {
            AppConfig.brandEdition = false;
        }
    }

    /** No one logged in: the name offers login and opens it, as the invite tap does. */
    @Test
    public void notLoggedInTheNameAndInviteOpenLogin() {
        // A fresh backend with the profile cleared leaves no one logged in when MainActivity opens
        // on the my tab.
        AppTestSupport.backend();
        UserProfile.clearUserProfile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "2")).setup().get();
        MySelfFragment me = (MySelfFragment) main.getSupportFragmentManager().findFragmentByTag("MySelfFragment");
        assertEquals("立即登录", me.binding2.nameText.getText().toString());
        assertEquals(LoginActivity.class.getName(), tapped(main, me.binding2.nameText).getComponent().getClassName());
        // The name tap also finishes MainActivity as it opens login.
        assertTrue(main.isFinishing());
        // The invite tap still starts LoginActivity after the activity is finishing.
        assertEquals(LoginActivity.class.getName(), tapped(main, me.binding2.inviteImage).getComponent().getClassName());
    }
}
