/*
 * Tests ImageSelectActivity, which is started with a gallery or capture action, starts the system
 * picker or camera, optionally a crop, and returns the resulting path in the "file" extra together
 * with the caller's "type". The third test reaches the same picker from a page's file input in
 * WebViewActivity. There the storage request is refused, the dialog's negative button opens the
 * app's settings, and coming back with the permission granted starts the gallery picker. The
 * picked file's Uri then reaches the page's callback. AppTestSupport.picture writes real image
 * files, so each returned file can be checked for content.
 */
package com.galravel.insurance.module.main.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebChromeClient;

import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.testing.AppTestSupport;

/** The picker returns the picked or cropped image's file, to its caller and to a page's file input. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    private static File cacheFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void galleryPickReturnsItsFile() throws Exception {
        // A real picture on disk, so the returned file can be checked for content.
        File picked = AppTestSupport.picture(cacheFile("gallery.jpg"));

        Intent start = new Intent(AppConstants.IMAGE_SELECT_GALLERY_ACTION).putExtra("type", "avatar");
        start.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Setting the package and resolving proves that the manifest declares this action for the
        // app, not just that the class exists.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, start).setup().get();

        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Plays the gallery returning the picked picture as a file Uri.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String file = shadowOf(activity).getResultIntent().getStringExtra("file");
        assertNotNull(file);
        // The result must name a file with content, not merely a path.
        assertTrue(file, new File(file).length() > 0);
        assertEquals("avatar", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void cameraWithCropReturnsTheCroppedFile() throws Exception {
        // The photo lies in an image subfolder of the cache; its path is handed to the activity
        // through the path extra.
        File photo = cacheFile("image/photo.jpg");
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent(AppConstants.IMAGE_SELECT_CAPTURE_ACTION).putExtra("crop", true)
                        .putExtra("path", photo.getPath())).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Written after the camera starts and before its result, as a camera would; the result
        // carries no data, so the activity has to find the photo at its own path.
        AppTestSupport.picture(photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop receives the photo as a content Uri, not a file Uri.
        assertEquals("content", crop.getData().getScheme());
        // Writes the crop output where the activity asked for it through EXTRA_OUTPUT; that same
        // path must come back as the result.
        File cropped = AppTestSupport.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped.getPath(), shadowOf(activity).getResultIntent().getStringExtra("file"));
    }

    /** The page's file input: storage refused, allowed in the settings, then the picked file goes to the page. */
    @Test
    public void fileChooserReturnsThePickedFileToThePage() throws Exception {
        // Camera is granted up front, so the only request left is for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", "/index/imgUpload/")).setup().get();
        ZAWebView web = activity.findViewById(R.id.webview);
        // A one-element array lets the callback lambda store the Uris the page receives.
        Uri[][] answer = new Uri[1][];
        // A minimal FileChooserParams: open one file, images only, no capture; the remaining
        // members return null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        // Refusing storage makes the activity show an explanation dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click queued, so the settings intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Granted before returning from settings; the activity checks again on return and goes on
        // even though settings answers RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConstants.IMAGE_SELECT_GALLERY_ACTION, picker.getAction());
        // The default is true, so false here means the picker was told explicitly not to crop.
        assertFalse(picker.getBooleanExtra("crop", true));
        File picked = AppTestSupport.picture(cacheFile("upload.jpg"));
        // Answers as ImageSelectActivity does, with the path in the "file" extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file", picked.getPath()));
        assertEquals(Uri.fromFile(picked), answer[0][0]);
    }
}
