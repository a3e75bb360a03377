package app.storage;

import android.content.Context;
import android.os.Environment;

import com.galravel.insurance.appbase.AppInitializer;

import java.io.File;

/**
 * The app's folders for downloaded and made files, in its own external storage where there is
 * one, else in its private storage.
 */
public class StorageDirs {

    /**
     * getExternalCacheDir is null when shared storage is unavailable, and then the private cache
     * is used.
     */
    public static String getCacheDir() {
        Context context = AppInitializer.INSTANCE.getContext();
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * The folder may not exist yet on the fallback path.
     */
    public static String getDocumentsDir() {
        return filesDir(Environment.DIRECTORY_DOCUMENTS);
    }

    public static String getDownloadDir() {
        return filesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Photos taken or picked for the web pages and the image screens (cache "image" folder). */
    public static String getImageDir() {
        return cacheSubDir("image");
    }

    /** Recorded voice files. */
    public static String getAudioDir() {
        return cacheSubDir("audio");
    }

    /**
     * Creates the folder and any missing parents on first use, then returns its path either way.
     */
    private static String cacheSubDir(String name) {
        File dir = new File(getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The fallback is a subfolder of the private files dir named after the type, e.g.
     * files/Documents. Unlike cacheSubDir, it isn't created here.
     */
    private static String filesDir(String type) {
        Context context = AppInitializer.INSTANCE.getContext();
        File dir = context.getExternalFilesDir(type);
        return (dir != null ? dir : new File(context.getFilesDir(), type)).getAbsolutePath();
    }
}
