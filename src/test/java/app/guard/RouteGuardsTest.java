/*
 * Drives ARouter navigations from a plain Robolectric activity and checks which screen the guards
 * end up starting, reading the Navigator's held route to see what was kept for later. setUp resets
 * global state before each test: it sets the cached local version to the running one so the
 * version guard passes, clears the profile and the held route, and empties Robolectric's
 * started-activity queue. tearDown clears the profile and the sign service again. Each test sets
 * up login and signing, navigates, then polls with awaitStarted, because the resulting intent can
 * appear only after navigation() returns.
 */
package app.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.sign.ui.activity.QualificationCertificationActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;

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

/** Route navigation through ARouter with the app's route tables and its three interceptors. */
@RunWith(RobolectricTestRunner.class)
public class RouteGuardsTest {

    private Activity activity;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storing the running short version makes the version guard see no upgrade;
        // newVersionGoesToTheGuide overwrites it to force one.
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        UserProfile.clearUserProfile();
        // A route held by an earlier test would otherwise be asserted on or replayed here.
        navigator().setCurrentRoute(null);
        // Drops intents started by activity setup or earlier tests, so awaitStarted sees only this
        // test's navigation.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        UserProfile.clearUserProfile();
        // Sign state lives in the service singleton across tests, so it is reset after each one.
        signService().clear();
    }

    /**
     * The Navigator is reached through its route path; StartRouteGuardsTest checks that this path
     * resolves to NavigatorImpl.
     */
    private static Navigator navigator() {
        return (Navigator) ARouter.getInstance().build("/main/intentService").navigation();
    }

    private static SignService signService() {
        return ARouter.getInstance().navigation(SignService.class);
    }

    /**
     * Saves a token on the stored profile so the login guard passes; the result of hasStage is not
     * used.
     */
    private static void loggedInAndSigned() {
        UserProfile profile = UserProfile.getUserProfile();
        profile.setToken("token-7");
        UserProfile.saveUserProfile(profile);
        signService().hasStage(10000);
    }

    private Intent awaitStarted() {
        // Polls for up to 10 s while running the main looper; peek leaves the intent queued, so
        // the next line can take it.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A logged-in, signed user's route from an activity starts the route's class. */
    @Test
    public void routeStartsItsActivity() {
        loggedInAndSigned();
        // The url extra must arrive unchanged on the started intent, as checked below.
        ARouter.getInstance().build("/main/web").withString("url", "https://x.example").navigation(activity);

        Intent started = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://x.example", started.getStringExtra("url"));
    }

    /**
     * Without a token the route goes to /main/login and is kept; after login goBack replays it.
     */
    @Test
    public void routeWithoutTokenGoesToLoginAndIsReplayedAfterLogin() {
        // The profile was cleared in setUp, so there is no token and the login guard redirects.
        ARouter.getInstance().build("/main/web").navigation(activity);

        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // This held route is what goBack later replays.
        assertNotNull(navigator().getCurrentRoute());
        assertEquals("/main/web", navigator().getCurrentRoute().getPath());

        loggedInAndSigned();
        // Once the user is logged in and signed, goBack must return true and start the held route,
        // which now passes every guard.
        assertTrue(navigator().goBack(activity, null));

        Intent replayed = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), replayed.getComponent().getClassName());
        // Replaying consumes the held route.
        assertNull(navigator().getCurrentRoute());
    }

    /** A new version goes to /main/guide, stores the version and drops the token. */
    @Test
    public void newVersionGoesToTheGuide() {
        loggedInAndSigned();
        // A cached version that differs from DeviceInfo's makes the version guard treat this run
        // as a new version.
        AppCacheStore.INSTANCE.put("", "local_version", "0.0.1");

        ARouter.getInstance().build("/main/web").navigation(activity);

        Intent guide = awaitStarted();
        // /main/guide maps to SplashActivity, as StartRouteGuardsTest also asserts.
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(DeviceInfo.getShortVersion(), AppCacheStore.INSTANCE.get("", "local_version"));
        // Either null or empty counts as a dropped token.
        assertTrue(UserProfile.getUserProfile().getToken() == null
                || UserProfile.getUserProfile().getToken().isEmpty());
        // The interrupted route is still held after the redirect to the guide.
        assertEquals("/main/web", navigator().getCurrentRoute().getPath());
    }

    /**
     * A logged-in user who has not finished signing: the sign interceptor holds the route and the
     * sign flow starts (the stand-in has no application for this user: 900005, "not signed").
     */
    @Test
    public void unfinishedSigningHoldsTheRouteAndStartsTheSignFlow() {
        // Clears the sign state first, so no stage set earlier makes this user look signed.
        signService().clear();
        // One-element arrays let the anonymous listeners set values that this method reads,
        // because captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        // Logs in over the network; any error fails the test at once by throwing from onError.
        ServiceLocator.getInstance().getNavigator().login("1", "13800000002", "abc12345", "",
                new HttpResponseListener<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile data) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }
                });
        AppTestSupport.waitFor(() -> done[0], 10000);
        // Drops intents started during login, so the next awaited intent comes from the guarded
        // navigation.
        shadowOf(app).clearNextStartedActivities();

        final Throwable[] interrupted = new Throwable[1];
        // onInterrupt records the interrupted path; onArrival stays empty because the route is
        // expected to be held, not delivered.
        ARouter.getInstance().build("/main/web").navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted[0] = new Exception(postcard.getPath());
            }
        });

        Intent started = awaitStarted();
        assertNotNull(interrupted[0]);
        String target = started.getComponent().getClassName();
        // Either screen is accepted as the start of the sign flow; on failure the message shows
        // the class that actually started.
        assertTrue(target, target.equals(MainActivity.class.getName())
                || target.equals(QualificationCertificationActivity.class.getName()));
        // Holding the route must not mark signing as finished.
        assertFalse(signService().isSignFinished());
    }
}
