/*
 * Covers SplashActivity's first-run gate. A value stored under SplashActivity.sIsFirst in
 * AppCacheStore decides whether the AgreementDialog shows. Agreeing stores "true", sets the
 * application context and, after a timer, starts LoadingActivity and then finishes. Declining
 * finishes with nothing stored or started. The @Before method clears the flag, so each test begins
 * as a first run unless it puts the flag back before launching.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.widget.dialog.AgreementDialog;
import com.minofen.anlanbao.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.testing.AppTestSupport;

/** The launcher's first run, the privacy dialog, the permissions and the way on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void firstRun() {
        // Clears the flag left by earlier tests; without it the dialog would not show.
        AppCacheStore.INSTANCE.remove("", SplashActivity.sIsFirst);
        // Granted before each launch; none of these tests answers a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Launches through the package's launcher intent, so the test also checks that the manifest's
     * launcher entry is SplashActivity.
     */
    private SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunAgreeStoresFlagInitsAppAndStartsLoading() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_dialog_ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("true", AppCacheStore.INSTANCE.get("", SplashActivity.sIsFirst));
        // Agreeing is what initialises the app, and the stored context must be this very
        // application.
        assertSame(RuntimeEnvironment.getApplication(), AppBaseApplication.getContext());
        // The splash waits 2 s on an Rx timer before it starts LoadingActivity.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // It finishes 1 s later, on the main looper's clock (posted from the timer's thread).
        AppTestSupport.waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, so about five polls reach the
            // delayed finish; without idling, the posted finish would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return splash.isFinishing();
        }, 5000);
    }

    @Test
    public void declineFinishesWithoutFlag() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();

        assertTrue(splash.isFinishing());
        assertNull(AppCacheStore.INSTANCE.get("", SplashActivity.sIsFirst));
        // Declining must not start LoadingActivity or anything else.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        // Storing the flag before launch makes this a later run.
        AppCacheStore.INSTANCE.put("", SplashActivity.sIsFirst, "true");
        SplashActivity splash = launch();

        assertNull(ShadowDialog.getLatestDialog());
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
