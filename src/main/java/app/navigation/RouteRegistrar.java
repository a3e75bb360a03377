package app.navigation;

import java.lang.reflect.Method;

/**
 * Registers the app's route tables, and arouter-api's own (its interceptor and autowired
 * services), with ARouter before ARouter.init, as its Gradle register plugin
 * would: without it, ARouter scans the installed dex files for them, and finds none on the JVM.
 */
public final class RouteRegistrar {

    /**
     * The arouter-api tables are listed first, then the app's. Each name must be a class in
     * com.alibaba.android.arouter.routes.
     */
    private static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };

    public static void register() {
        try {
            // setAccessible lets the call through whatever access register has.
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                // A static method, so the receiver is null.
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            // Lookup failures, and exceptions thrown inside register, reach the caller as one
            // unchecked error.
            throw new IllegalStateException("route tables not registered", e);
        }
    }
}
