package com.galravel.insurance.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

/** H5: the "my" tab of MainActivity for a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    static void login(String phone) {
        AppTestSupport.logIn(phone);
    }

    /** The tab shows the server's figures and the unread mark; the avatar opens the profile. */
    @Test
    public void myTabShowsTheServersFiguresAndTheAvatarOpensTheProfile() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "2")).setup().get();
        MySelfFragment me = (MySelfFragment) main.getSupportFragmentManager().findFragmentByTag("MySelfFragment");
        assertNotNull(me);
        AppTestSupport.waitFor(() -> me.binding2.getUserInfo() != null, 10000);

        assertEquals("18%", me.binding2.fycText.getText().toString());
        assertEquals("52000", me.binding2.fypText.getText().toString());
        assertEquals("张伟", me.binding2.nameText.getText().toString());
        // seed user 1 has read only one of the messages
        AppTestSupport.waitFor(() -> main.findViewById(R.id.sv_Myself_Message).isSelected(), 5000);
        assertEquals(3, me.itemAdapter.getData().size());

        me.binding2.avatarImage.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), started.getComponent().getClassName());
        UserBaseInfo info = (UserBaseInfo) started.getSerializableExtra("userinfo");
        assertEquals("13800000001", info.getPhone());
    }
}
