package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.registry.ServiceLocator;
import backend.BackendServer;

/**
 * What the host gives the app in tests: the backend stand-in, started once per JVM on a local
 * port with the app's base-URL setting pointed at it, and a wait that keeps the main looper
 * running while network answers arrive.
 */
public final class AppTestSupport {

    /**
     * Held statically, so one backend serves every test in the JVM.
     */
    private static BackendServer backend;

    private AppTestSupport() {
    }

    /** Starts the backend once, as the test application is created. */
    public static synchronized BackendServer backend() {
        // synchronized makes concurrent first calls start only one backend.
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
            // Idling first lets callbacks posted to the main looper run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met at the last moment
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns without failing, leaving the caller
                // to assert.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Logs a seed user in by password through the app's account service and waits for it. */
    public static void logIn(String phone) {
        // Holds either the profile or a failure message, so one non-null check covers both
        // answers.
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
        // A failure message becomes the assertion text.
        if (!(result[0] instanceof UserProfile)) {
            throw new AssertionError(result[0]);
        }
    }

    /** Waits until an activity of this class is started anywhere in the app, and gives its intent. */
    public static Intent waitForStart(Class<?> type) {
        return waitForStart(type.getName());
    }

    /** Waits until an activity of this class name (also another app's) is started, and gives its intent. */
    public static Intent waitForStart(String className) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // getNextStartedActivity consumes each intent; intents of other classes are dropped
            // here, so a later wait cannot see them.
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 8000);
        // Null only when the wait was interrupted; a timeout throws from waitFor instead.
        return found[0];
    }

    /** WeChat as an installed host app: its package, signed with the certificate the OpenSDK checks. */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The certificate is read by reflection from the SDK's own constant, so it always matches
        // what the SDK compares against.
        wechat.signatures = new Signature[]{new Signature(
                (String) ReflectionHelpers.getStaticField(
                        ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(),
                                "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The share request the app sent to WeChat, read back from the intent the OpenSDK started. */
    public static SendMessageToWX.Req sentToWeChat() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The OpenSDK starts this WeChat activity, and its extras carry the request as a bundle.
        req.fromBundle(waitForStart("com.tencent.mm.plugin.base.stub.WXEntryActivity").getExtras());
        return req;
    }

    /** A small picture at this path, as the camera, gallery or crop app leaves it. */
    public static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        // An 8 x 8 red bitmap saved as JPEG at quality 90 keeps the file small but decodable.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
