package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.minofen.anlanbao.R;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation.Navigator;
import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.testing.AppTestSupport;
import app.util.DeviceInfo;

/** The loading page between the splash and /main/index. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void setUp() {
        UserProfile.clearUserProfile();
        ARouter.getInstance().navigation(SignService.class).clear();
        ARouter.getInstance().navigation(Navigator.class).setCurrentRoute(null);
        // Stores the running short version under the empty id and the local_version key, so the
        // loading screen starts with the two versions equal.
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the fixed date so it does not carry into other tests.
        AppTestSupport.backend().setToday(null);
    }

    static void login(String phone) {
        AppTestSupport.logIn(phone);
    }

    @Test
    public void loggedOutGoesStraightToIndexWhichAsksForLogin() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        AppTestSupport.waitFor(loading::isFinishing, 5000);
        assertNotNull(AppTestSupport.waitForStart(LoginActivity.class));
        // The current route shows that the loading page went to the index, and the index then
        // started login.
        assertEquals("/main/index",
                ARouter.getInstance().navigation(Navigator.class).getCurrentRoute().getPath());
    }

    @Test
    public void birthdayPageShownThenIndex() {
        AppTestSupport.backend().setToday(LocalDate.of(2025, 3, 15));
        login("13800000001");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView name = loading.findViewById(R.id.tv_userName);

        AppTestSupport.waitFor(() -> "亲爱的张伟,生日快乐".equals(name.getText().toString()), 5000);
        assertFalse(loading.isFinishing());

        // Advancing the main looper 3 s fires the page's delayed move to the index without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(loading.isFinishing());
        assertNotNull(AppTestSupport.waitForStart(MainActivity.class));
    }

    @Test
    public void anniversaryPageCountsYearsAndDays() {
        AppTestSupport.backend().setToday(LocalDate.of(2025, 4, 6));
        login("13800000001");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView years = loading.findViewById(R.id.tv_Year_InCompany);

        AppTestSupport.waitFor(() -> "4周年".equals(years.getText().toString()), 5000);
        // Counted from the same date four years earlier, 1461 days pass (one leap day); the start
        // day counts as day one, giving 1462.
        assertEquals("第1462天", ((TextView) loading.findViewById(R.id.tv_Day_InCompany)).getText().toString());
    }

    @Test
    public void dailyMessageShowsDateAndDownloadedPicture() {
        AppTestSupport.backend().setToday(LocalDate.of(2025, 3, 17)); // a Monday
        login("13800000002");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView day = loading.findViewById(R.id.tv_solarDate_Day);
        ImageView picture = loading.findViewById(R.id.image_loading_bottom);

        AppTestSupport.waitFor(() -> "17".equals(day.getText().toString()), 5000);
        // The day and the year-month are separate views, and both come from the fixed date.
        assertEquals("2025.03", ((TextView) loading.findViewById(R.id.tv_solarDate_Month)).getText().toString());
        // The bottom picture is downloaded, so the wait ends only once a bitmap drawable is set.
        AppTestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 5000);
    }
}
