/*
 * Checks what the application's onCreate leaves behind and runs the AppCacheStore singleton
 * through its calls. The first test reads the initializer's context, the cache directory name and
 * an ARouter route; the second walks one (key, id) slot through put, get, overwrite and remove.
 * Both rely on the Robolectric runner having started the application before the test body runs.
 */
package com.galravel.insurance.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The application's own start (onCreate) and the object cache it sets up. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseApplicationTest {

    /** onCreate ran to the end: initializer context, cache space in the app's files, ARouter routes. */
    @Test
    public void applicationStartsWithoutError() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppBaseApplication);
        // assertSame requires the initializer to hold this very application instance, not just an
        // equal context.
        assertSame(app, AppInitializer.INSTANCE.getContext());
        assertEquals(new File(app.getFilesDir(), "app_cache").getAbsolutePath(),
                lib.kit.core.store.CacheSpace.INSTANCE.getCacheName());

        Postcard postcard = ARouter.getInstance().build("/main/login");
        // completion resolves the path against the routes ARouter loaded at start and fills in the
        // postcard's destination class.
        LogisticsCenter.completion(postcard);
        assertEquals(LoginActivity.class, postcard.getDestination());
    }

    /** A value put under (key, id) comes back, survives as its own copy, and is gone after remove. */
    @Test
    public void appCacheStoreRoundTripsValues() {
        ArrayList<String> history = new ArrayList<>(Arrays.asList("车险", "重疾险"));

        assertTrue(AppCacheStore.INSTANCE.put("search_history", "13800000001", history));
        ArrayList<String> read = AppCacheStore.INSTANCE.get("search_history", "13800000001");
        assertEquals(history, read);
        // The same key with a different id gives null, so entries are kept apart by id as well as
        // by key.
        assertNull(AppCacheStore.INSTANCE.get("search_history", "13800000002"));

        assertTrue(AppCacheStore.INSTANCE.put("search_history", "13800000001", "replaced"));
        // A second put on the same slot replaces the value, even with a different type.
        assertEquals("replaced", AppCacheStore.INSTANCE.get("search_history", "13800000001"));

        assertTrue(AppCacheStore.INSTANCE.remove("search_history", "13800000001"));
        assertNull(AppCacheStore.INSTANCE.get("search_history", "13800000001"));
        // Removing an already removed slot reports false, so remove's result tells whether
        // anything was stored there.
        assertFalse(AppCacheStore.INSTANCE.remove("search_history", "13800000001"));
    }
}
