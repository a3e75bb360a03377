package com.galravel.insurance.appbase;

import com.facebook.soloader.SoLoader;

import app.testing.AppTestSupport;

/**
 * The application as Robolectric (the host) starts it: Robolectric picks a class named
 * Test + the manifest's application class. The host starts the backend stand-in and points the
 * app's base-URL setting at it; Fresco's native loader can't load on the JVM, so it runs in its
 * test mode; everything else is the app's own start.
 */
public class TestAppBaseApplication extends AppBaseApplication {

    @Override
    public void onCreate() {
        AppTestSupport.backend();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
