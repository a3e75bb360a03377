package app.kit.base.media.storage;

import android.content.Context;
import android.os.Environment;

import com.galravel.insurance.appbase.AppInitializer;

import java.io.File;

/** Where the app keeps the pictures it takes. */
public class StorageUtils {

    /**
     * The app's Pictures folder in its external storage (its private files folder where there is
     * none), made if missing.
     */
    public static String getPictureDir() {
        Context context = AppInitializer.INSTANCE.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
