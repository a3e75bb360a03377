package lib.kit.core.store;

import android.content.Context;

import java.io.File;

/**
 * Prepares the app's stores at start-up: the cache space's folder exists before the first read.
 */
public class StoreManager {

    public static final StoreManager INSTANCE = new StoreManager();

    private StoreManager() {
    }

    public void init(Context context) {
        // A path set by an earlier init is kept; init only fills it the first time.
        if (CacheSpace.INSTANCE.getCacheName() == null) {
            CacheSpace.INSTANCE.init(context);
        }
        // mkdirs does nothing when the folder already exists.
        new File(CacheSpace.INSTANCE.getCacheName()).mkdirs();
    }
}
