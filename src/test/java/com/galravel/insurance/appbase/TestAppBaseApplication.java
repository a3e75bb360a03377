package com.galravel.insurance.appbase;

import com.facebook.soloader.SoLoader;

/**
 * The application as Robolectric (the host) starts it: Robolectric picks a class named
 * Test + the manifest's application class. Fresco's native loader can't load on the JVM, so it
 * runs in its test mode; everything else is the app's own start.
 */
public class TestAppBaseApplication extends AppBaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
