package lib.kit.core.store;

import android.content.Context;

import java.io.File;

/**
 * The app's object cache space: a folder in the app's private files, whose path is the cache name
 * that CacheUtils reads and writes under.
 */
public class CacheSpace {

    public static final CacheSpace INSTANCE = new CacheSpace();

    private String cacheName;

    private CacheSpace() {
    }

    public void init(Context context) {
        // The folder is under getFilesDir, not the cache dir, so the system doesn't clear it to
        // free space. The path is null until init.
        cacheName = new File(context.getFilesDir(), "app_cache").getAbsolutePath();
    }

    public String getCacheName() {
        return cacheName;
    }
}
