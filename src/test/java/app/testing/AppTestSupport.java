package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import app.registry.ServiceLocator;
import backend.BackendServer;

/**
 * What the host gives the app in tests: the backend stand-in, started once per JVM on a local
 * port with the app's base-URL setting pointed at it, and a wait that keeps the main looper
 * running while network answers arrive.
 */
public final class AppTestSupport {

    private static BackendServer backend;

    private AppTestSupport() {
    }

    /** Starts the backend once, as the test application is created. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
        }
        // Set on every start: a sandbox of another configuration has its own backend.
        System.setProperty("app.baseUrl", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs of real time. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Logs a seed user in by password through the app's account service and waits for it. */
    public static void logIn(String phone) {
        final Object[] result = new Object[1];
        ServiceLocator.getInstance().getNavigator().login("1", phone, "abc12345", "",
                new HttpResponseListener<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile data) {
                        result[0] = data;
                    }

                    @Override
                    public void onError(int code, String message) {
                        result[0] = "login failed: " + code + " " + message;
                    }
                });
        waitFor(() -> result[0] != null, 10000);
        if (!(result[0] instanceof UserProfile)) {
            throw new AssertionError(result[0]);
        }
    }

    /** Waits until an activity of this class is started anywhere in the app, and gives its intent. */
    public static Intent waitForStart(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 8000);
        return found[0];
    }
}
