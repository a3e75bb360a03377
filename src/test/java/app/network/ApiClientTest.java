/*
 * Exercises the app's network stack through services from ServiceLocator, with Outcome capturing
 * what HttpResponseListener delivers. Most tests call the backend that the test application
 * configures. Two swap the static AppConfig.baseUrl, one to a local recording server and one to a
 * closed port, so setUp and tearDown save and restore it and clear the profile so no token leaks
 * between tests. Each test starts a call and waits on Outcome.await, which runs the main looper
 * until onSuccess or onError has fired. It then checks the code, message, data or recorded
 * request.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;
import app.testing.Outcome;
import app.util.DeviceInfo;

/** The service layer's calls through ApiClient and what HttpResponseListener makes of the answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private String savedBaseUrl;

    /** A local server that records the last request and answers an empty success envelope. */
    static final class Recorder {
        /**
         * Bound to loopback on port 0, so the system picks a free port that url() reads back.
         */
        final HttpServer http;
        /**
         * Volatile because the handler writes these on the server's thread while the test reads
         * them on its own.
         */
        volatile String path;
        volatile Headers headers;

        Recorder() throws Exception {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // One context at "/" catches every path, so any endpoint the client calls is recorded.
            http.createContext("/", ex -> {
                path = ex.getRequestURI().getPath();
                headers = ex.getRequestHeaders();
                // A code of 200 with null data sends the listener down the success path, which the
                // test sees as a null code.
                byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                // The length is the UTF-8 byte count, which must match what is written next.
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            http.start();
        }

        String url() {
            // No trailing slash; the path comes from the service call.
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }

    @Before
    public void setUp() {
        // The base URL is static and changed by some tests, so it is saved here and restored in
        // tearDown.
        savedBaseUrl = AppConfig.baseUrl;
        UserProfile.clearUserProfile();
    }

    @After
    public void tearDown() {
        AppConfig.baseUrl = savedBaseUrl;
        UserProfile.clearUserProfile();
    }

    private static void saveToken(String token) {
        UserProfile profile = UserProfile.getUserProfile();
        profile.setToken(token);
        UserProfile.saveUserProfile(profile);
    }

    /**
     * A call of MainModel goes to the host of the configured base URL (the redirect interceptor
     * rewrites Retrofit's host) with the client headers and the user's token.
     */
    @Test
    public void callCarriesTheHeadersToTheConfiguredHost() throws Exception {
        Recorder recorder = new Recorder();
        try {
            saveToken("token-42");
            // Set after the token and before the call, so this request goes to the recorder.
            AppConfig.baseUrl = recorder.url();

            Outcome<Integer> outcome = new Outcome<>();
            ServiceLocator.getInstance().getStorage().fetchUnreadMessageCount(outcome);
            outcome.await();

            // A null code means onError never fired.
            assertNull(outcome.code);
            assertEquals("/api/app/notifyManager/getUnReadMessageNums", recorder.path);
            Headers h = recorder.headers;
            assertEquals("token-42", h.getFirst("token"));
            assertEquals("android", h.getFirst("t"));
            assertEquals(DeviceInfo.getShortVersion(), h.getFirst("v"));
            assertEquals("baoa", h.getFirst("appFlag"));
            assertEquals(DeviceInfo.getOsVersion(), h.getFirst("osVersion"));
            // Only its presence is checked, since the value depends on the device.
            assertNotNull(h.getFirst("osDevice"));
        } finally {
            // stop(0) shuts down without waiting, and the finally block frees the port even when
            // an assertion fails.
            recorder.http.stop(0);
        }
    }

    /** The stand-in's data arrives in onSuccess. */
    @Test
    public void successDeliversTheData() {
        Outcome<List<CommonQuestion>> outcome = new Outcome<>();
        ServiceLocator.getInstance().getStorage().fetchCommonQuestions(outcome);
        outcome.await();

        // The server's message is the assertion text, so a failure shows why the call failed.
        assertNull(outcome.message, outcome.code);
        assertFalse(outcome.data.isEmpty());
        assertNotNull(outcome.data.get(0).getTitle());
    }

    /** A server error arrives in onError with the server's code and message. */
    @Test
    public void serverErrorDeliversItsCodeAndMessage() {
        Outcome<String> outcome = new Outcome<>();
        // "12345" is not a valid phone number, so the backend answers code 400 with its own
        // message.
        ServiceLocator.getInstance().getNavigator().sendSmsCode("12345", "1", outcome);
        outcome.await();

        assertEquals(Integer.valueOf(400), outcome.code);
        assertEquals("请输入正确的手机号", outcome.message);
    }

    /** A call that needs a login answers 401: the token is cleared and the login screen opens. */
    @Test
    public void unauthorizedClearsTheTokenAndOpensLogin() {
        saveToken("stale-token");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // This constructor hands the listener an activity, from which it starts the login screen.
        Outcome<Integer> outcome = new Outcome<>(activity);
        ServiceLocator.getInstance().getStorage().fetchUnreadMessageCount(outcome);
        outcome.await();

        // The listener reports code 403 here, clears the login state and starts LoginActivity from
        // the given activity.
        assertEquals(Integer.valueOf(403), outcome.code);
        assertFalse(ServiceLocator.getInstance().getNavigator().isLoggedIn());
        // Reads intents started from this particular activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    /** No server at the configured address: onError(-1) with the code's network message. */
    @Test
    public void networkErrorDeliversMinusOneAndTheMessage() throws Exception {
        int closedPort;
        // Takes a free loopback port and closes the socket when the try ends, so nothing listens
        // there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        AppConfig.baseUrl = "http://127.0.0.1:" + closedPort;

        Outcome<List<CommonQuestion>> outcome = new Outcome<>();
        ServiceLocator.getInstance().getStorage().fetchCommonQuestions(outcome);
        outcome.await();

        // -1 marks a transport failure rather than a code sent by the server.
        assertEquals(Integer.valueOf(-1), outcome.code);
        assertEquals("网络访问错误，请稍后再试", outcome.message);
    }
}
