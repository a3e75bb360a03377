/*
 * Checks ARouter's route table and the version, login and sign guards, navigating without an
 * activity context and reading the results through AppTestSupport.waitForStart. setUp clears the
 * profile and the sign state, nulls the held route on the Navigator looked up by interface, caches
 * the running version so the version guard passes, and grants the phone-state and storage
 * permissions. Tests that need a user first log in a seeded phone number over the network with
 * AppTestSupport.logIn, then navigate.
 */
package app.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.CheckBox;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationActivity;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity;
import com.galravel.insurance.module.sign.ui.activity.QualificationCertificationActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.minofen.anlanbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation.Navigator;
import app.navigation.impl.NavigatorImpl;
import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.testing.AppTestSupport;
import app.util.DeviceInfo;

/** The route table and the three guards on a route (version, login, signing). */
@RunWith(RobolectricTestRunner.class)
public class StartRouteGuardsTest {

    private Navigator navigator;

    @Before
    public void setUp() {
        UserProfile.clearUserProfile();
        ARouter.getInstance().navigation(SignService.class).clear();
        navigator = ARouter.getInstance().navigation(Navigator.class);
        navigator.setCurrentRoute(null);
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void login(String phone) {
        AppTestSupport.logIn(phone);
    }

    /**
     * Resolves a path without navigating: LogisticsCenter.completion fills the postcard from the
     * route table, so getDestination gives the mapped class and no interceptor runs.
     */
    private static Class<?> destination(String path) {
        Postcard card = ARouter.getInstance().build(path);
        LogisticsCenter.completion(card);
        return card.getDestination();
    }

    @Test
    public void everyNamedRouteResolvesToItsClass() {
        assertEquals(MainActivity.class, destination("/main/index"));
        assertEquals(LoginActivity.class, destination("/main/login"));
        assertEquals(WebViewActivity.class, destination("/main/web"));
        assertEquals(PDFActivity.class, destination("/main/previewPDF"));
        assertEquals(SplashActivity.class, destination("/main/guide"));
        assertEquals(QualificationCertificationActivity.class, destination("/sign/certification"));
        assertEquals(IdentityInformationActivity.class, destination("/sign/identity"));
        assertEquals(SignResultActivity.class, destination("/sign/result"));
        assertEquals(IdentityInformationSubmitActivity.class, destination("/sign/signInformation"));
        // Provider routes are checked by instance type, because navigation() on them returns the
        // service object instead of starting a screen.
        assertTrue(ARouter.getInstance().build("/main/intentService").navigation() instanceof NavigatorImpl);
        assertTrue(ARouter.getInstance().build("/sign/service").navigation() instanceof app.sign.impl2.SignServiceImpl);
    }

    @Test
    public void noTokenLandsOnLoginAndTheRouteIsReplayedAfterLogin() {
        // With no token after setUp, the login guard redirects; navigation() without a context
        // starts the screen from the application.
        ARouter.getInstance().build("/main/index").navigation();
        // waitForStart drains started intents until one names LoginActivity, giving up after 8 s.
        Intent toLogin = AppTestSupport.waitForStart(LoginActivity.class);
        assertEquals("/main/index", navigator.getCurrentRoute().getPath());

        // The login screen is built from the redirect intent and driven as a user would: tick
        // agree, enter phone and password, tap login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.etjobnumber)).setText("13800000004");
        ((EditText) login.findViewById(R.id.etPassWord)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();

        // A successful login replays the held /main/index, which starts MainActivity and clears
        // the held route.
        assertNotNull(AppTestSupport.waitForStart(MainActivity.class));
        assertNull(navigator.getCurrentRoute());
    }

    @Test
    public void signInterceptorLetsAFinishedAgentThrough() {
        // This seeded account is expected to have finished signing, so the sign guard lets the
        // route through.
        login("13800000001");
        ARouter.getInstance().build("/main/index").navigation();

        Intent main = AppTestSupport.waitForStart(MainActivity.class);
        assertNotNull(main);
        // The sign service records the finished state it checked.
        assertTrue(ARouter.getInstance().navigation(SignService.class).isSignFinished());
    }

    @Test
    public void signInterceptorSendsAFailedAgentHomeWithTheRemark() {
        // For an agent whose signing failed, the sign guard still starts MainActivity, but adds a
        // sign extra of -1 and a remark.
        login("13800000003");
        ARouter.getInstance().build("/main/index").navigation();

        Intent main = AppTestSupport.waitForStart(MainActivity.class);
        // The default 0 tells a missing extra apart from -1.
        assertEquals(-1, main.getIntExtra("sign", 0));
        // Only a fragment of the remark is matched, with contains.
        assertTrue(main.getStringExtra("remark").contains("您已在远航保险经纪有限公司执业，签约未通过"));
    }
}
