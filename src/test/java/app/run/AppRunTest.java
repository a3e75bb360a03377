package app.run;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.minofen.anlanbao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The run command (README, "Starting the app"): the test application starts the backend
 * stand-in, then the app starts from its launcher under Robolectric. The host does only what a
 * user and the system would: grant the permissions, tap "agree" in the privacy dialog, and
 * bring up each screen the app starts, until a screen waits for the user (login without a saved
 * token, else the home tab). Each screen passed is drawn to target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunTest {

    /**
     * Relative to the working directory the tests run in.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Counts saved screens so file names sort in the order the screens were passed.
     */
    private int shot;

    @Test
    public void startTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SCREENS.mkdirs();

        // The launcher activity declared in the manifest, as the system would start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launcher);
        // The privacy dialog is tapped only if the first screen shows it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            save(agreement.getWindow().getDecorView(), "AgreementDialog");
            agreement.findViewById(R.id.tv_dialog_ok).performClick();
        }
        // At most 10 screens, so a chain of screens that never reaches login or home fails instead
        // of looping forever.
        for (int step = 0; step < 10 && !waitsForUser(screen); step++) {
            Intent next = nextStarted();
            screen = open(next);
        }
        assertTrue("reached a screen that waits for the user: " + screen, waitsForUser(screen));
        System.out.println("[run] the app waits on " + screen.getClass().getSimpleName()
                + "; screens in " + SCREENS.getAbsolutePath());
    }

    private static boolean waitsForUser(Activity screen) {
        return screen instanceof LoginActivity || screen instanceof MainActivity;
    }

    /** Brings up the screen an intent names, lets its first answers arrive, and draws it. */
    private Activity open(Intent intent) throws Exception {
        // asSubclass throws if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("[run] " + type.getSimpleName());
        // 1.5 s of real time lets the screen's first network answers arrive before it is drawn.
        runFor(1500);
        save(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    /** Runs the main looper, its clock following real time, until the app starts a screen. */
    private static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // Advancing the looper clock by 50 ms per 50 ms of sleep makes delayed posts, such as
            // a timed splash, fire at about real pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started within 30 s");
    }

    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs only what is already due; the looper clock does not move.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void save(View root, String name) throws IOException {
        // A view that was never laid out has size 0, so it is drawn at 1080 x 1920.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background keeps transparent areas from coming out as transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The third screen saved as LoginActivity becomes 03-LoginActivity.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] saved " + file.getPath());
    }
}
