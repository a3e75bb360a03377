package app.testing;

import android.app.Activity;

import com.galravel.insurance.net.listener.HttpResponseListener;

/** A listener that keeps what the app's network call delivered, for a test to wait on and read. */
public final class Outcome<T> extends HttpResponseListener<T> {
    /**
     * Written by the listener callbacks and read by the await condition.
     */
    public volatile boolean done;
    public volatile T data;
    public volatile Integer code;
    public volatile String message;

    public Outcome() {
    }

    public Outcome(Activity activity) {
        // With an activity the base listener has a screen to act on, such as opening login.
        super(activity, false);
    }

    @Override
    public void onSuccess(T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onError(int code, String message) {
        this.code = code;
        this.message = message;
        // done is set last, so data, code and message are filled in once done reads true.
        done = true;
    }

    public Outcome<T> await() {
        // Fails after 10 s of real time if neither callback ran.
        AppTestSupport.waitFor(() -> done, 10000);
        return this;
    }
}
