package com.galravel.insurance.module.main.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.galravel.insurance.appbase.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** W5: the gallery action opens the system picker and returns the picked image's file. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    @Test
    public void galleryPickReturnsItsFile() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent start = new Intent(AppConstants.IMAGE_SELECT_GALLERY_ACTION).putExtra("type", "avatar");
        start.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, start).setup().get();

        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String file = shadowOf(activity).getResultIntent().getStringExtra("file");
        assertNotNull(file);
        assertTrue(file, new File(file).length() > 0);
        assertEquals("avatar", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }
}
