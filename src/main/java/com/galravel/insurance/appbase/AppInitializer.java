/*
 * Singleton that runs startup steps in order: asset check, cache and store setup, keeping the
 * application context, then choosing the build type. AppConfig.setBuildType then sets the base URL
 * and resets ServiceLocator.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import app.assets.AssetChecker;
import app.prefs.PrefsCache;
import lib.kit.core.store.StoreManager;

import com.minofen.appbasemodule.utils.ZaLog;

public class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    private static final String TAG = AppInitializer.class.getSimpleName();

    Context appContext;

    private AppInitializer() {
    }

    private void selectBuildType() {

        // AppConfig's flags make this "anlan_prd": isTestBuild is false and isEnvSwitchAllowed is
        // true.
        String buildType = AppConfig.isTestBuild() ? "xinshan_prd"
                : AppConfig.isEnvSwitchAllowed() ? "anlan_prd" : "baoa_prd";

        // Only in debug builds does the saved "default_build_type" preference win, with a default
        // per edition. isDebugBuild returns false, so buildType stays as chosen above.
        buildType = AppConfig.isDebugBuild()
                ? AppConfig.isTestBuild() ? PrefsCache.instance.getValue("default_build_type", "xinshan_tes") : AppConfig.isEnvSwitchAllowed() ? PrefsCache.instance.getValue("default_build_type", "anlan_prd") : PrefsCache.instance.getValue("default_build_type", "baoa_tes")
                : buildType;

        AppConfig.setBuildType(buildType);
    }

    public void init(Context context) {
        // Caches and stores are set up before the build type is chosen and ServiceLocator is
        // reset.
        AssetChecker.instance.checkAssets(context);
        AppCacheStore.INSTANCE.init(context);
        StoreManager.INSTANCE.init(context);

        appContext = context.getApplicationContext();
        ZaLog.error(TAG, "init: ");
        selectBuildType();
    }

    public Context getContext() {
        return appContext;
    }
}
