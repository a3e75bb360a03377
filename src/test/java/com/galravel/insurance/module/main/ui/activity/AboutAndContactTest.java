package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.main.update.AppUpdateManager;
import com.galravel.insurance.module.main.update.DownloadService;
import com.galravel.insurance.module.main.update.UpgradeActivity;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.testing.AppTestSupport;

/** About and upgrade, contact us. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndContactTest {

    /** A newer version from the server offers the upgrade; the download completes with progress. */
    @Test
    public void newerVersionOffersTheUpgradeAndTheDownloadCompletes() {
        AppBaseApplication app = (AppBaseApplication) RuntimeEnvironment.getApplication();
        // 99.0.0 is chosen to compare as newer than the installed version, so the row must offer
        // the upgrade.
        app.latestVersion = "99.0.0";
        app.latestVersionUrl = AppTestSupport.backend().baseUrl() + "/files/app/app-2.1.0.apk";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.newVersion), ((TextView) about.findViewById(R.id.tv_version_upgrade)).getText().toString());
        about.findViewById(R.id.rl_upgrade).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());

        // Only create runs; the download is started by a direct method call, not by an intent.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        List<Integer> progress = new ArrayList<>();
        // Holds either the File or a "failed ..." string, so one wait covers both outcomes and a
        // failure's text shows in the assertion message.
        AtomicReference<Object> result = new AtomicReference<>();
        service.startDownload(app.latestVersionUrl, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onSuccess(File file) {
                result.set(file);
            }

            @Override
            public void onFailure(String error) {
                result.set("failed " + error);
            }
        });
        // Waits up to 15 s for either callback to set the result.
        AppTestSupport.waitFor(() -> result.get() != null, 15000);
        assertTrue(String.valueOf(result.get()), result.get() instanceof File);
        assertTrue(((File) result.get()).length() > 0);
        // The last reported percent must be 100, so progress reached the end before success.
        assertTrue(progress.toString(), !progress.isEmpty() && progress.get(progress.size() - 1) == 100);
        // After success an install view intent is started from the application, pointing at a
        // content URI rather than a file path.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** No newer version: the row says so and opens nothing. */
    @Test
    public void sameVersionOffersNoUpgrade() {
        AppBaseApplication app = (AppBaseApplication) RuntimeEnvironment.getApplication();
        // Uses the installed version itself, so the comparison finds nothing newer.
        app.latestVersion = new AppUpdateManager(app).getCurrentVersion();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.not_newVersion), ((TextView) about.findViewById(R.id.tv_version_upgrade)).getText().toString());
        about.findViewById(R.id.rl_upgrade).performClick();
        // The tap starts no activity when the app is up to date.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }

    /** Contact us shows the server's contact; the call starts a dial intent; the QR code is saved. */
    @Test
    public void contactUsShowsTheServersContactDialsAndSavesTheQrCode() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        TextView phone = contact.findViewById(R.id.tv_dialPhone);
        // The contact number arrives from the server after the screen starts, hence the wait of up
        // to 10 s.
        AppTestSupport.waitFor(() -> phone.getText().length() > 0, 10000);
        assertEquals("400-800-0000", phone.getText().toString());
        // contactUs is printed as the assertion message, to show what the server sent if the id
        // differs.
        assertEquals(String.valueOf(contact.contactUs), "zhanye_helper", ((TextView) contact.findViewById(R.id.tv_Service_Wechat)).getText().toString());

        phone.performClick();
        // Drains the looper so the dialog fragment is committed before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) contact.getSupportFragmentManager().findFragmentByTag("CallPhoneDialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_call_phone).performClick();
        // The dial intent is read from the application's started activities, not the contact
        // screen's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());

        contact.findViewById(R.id.tv_Service_Wechat).performClick();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhanye_helper", cm.getText().toString());

        // Waits up to 20 s for the QR bitmap to load before tapping save.
        AppTestSupport.waitFor(() -> contact.qrBitmap != null, 20000);
        contact.findViewById(R.id.tv_Save).performClick();
        // The image is saved as myQRImage.jpg in the external cache; a non-null decodeFile shows
        // that a readable image was written.
        File saved = new File(contact.getExternalCacheDir(), "myQRImage.jpg");
        assertTrue(saved.exists());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }
}
