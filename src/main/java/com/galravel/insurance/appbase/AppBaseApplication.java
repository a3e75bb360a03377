/*
 * Sets up the app process. It installs multidex, keeps itself as a static context, runs
 * AppInitializer, and configures routing and Fresco. It also tracks live activities so exit() can
 * finish them all. onCreate works in this order: static context, AppInitializer (which picks the
 * build type), routing with debug and logging opened before ARouter.init, the hidden-API flag,
 * Fresco, then lifecycle tracking. init() is a separate entry that turns on logging, installs
 * CrashHandler and starts UMeng; onCreate does not call it.
 */
package com.galravel.insurance.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.commonsdk.UMConfigure;
import com.minofen.appbasemodule.utils.ZaLog;

import app.navigation.RouteRegistrar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppBaseApplication extends Application {

    public String latestVersionUrl;
    public String latestVersion;

    public static String TAG = AppBaseApplication.class.getSimpleName();
    /**
     * Activities are added on create and removed on destroy by the lifecycle callbacks registered
     * in onCreate.
     */
    private List<Activity> activities = new ArrayList<>();
    private static Context appContext;

    /**
     * Set as the application is created, so it is there for every screen, restored ones too.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded from then on.
        androidx.multidex.MultiDex.install(this);
    }

    public void exit() {
        // finish() only requests closing; the list entries are removed later by
        // onActivityDestroyed, not during this loop.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void init() {
        // The first exception stops the remaining steps, e.g. a failure in crashHandler.init means
        // UMConfigure is never called. The exception is only printed.
        try {
            ZaLog.setEnabled(true);
            AppBaseApplication.appContext = this;
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
            UMConfigure.init(this, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConstants reads it in its static init: a process restored into any screen needs it
        appContext = this;

        //initialize application components
        AppInitializer.INSTANCE.init(this);

        // Debug mode and logging are switched on and routes registered before ARouter.init, so
        // init starts with them in place.
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.openLog();
        RouteRegistrar.register();
        com.alibaba.android.arouter.launcher.ARouter.init(this);

        // Acts only on API 28 and later, and any reflection failure is printed and ignored.
        disableHiddenApiWarning();

        Fresco.initialize(this);

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ZaLog.info(TAG, "onActivityDestroyed" + "\t" + activity);
                activities.remove(activity);
            }
        });
    }

    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Looks the class up by name, gets the current instance through its static method, and
            // sets the boolean field directly on that instance.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // 获取ActivityThread实例对象
            Object activityThread = currentActivityThread.invoke(null);
            // 将 mHiddenApiWarningShown 字段设为 true
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
