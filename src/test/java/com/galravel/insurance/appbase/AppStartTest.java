package com.galravel.insurance.appbase;

import static org.junit.Assert.assertEquals;

import com.galravel.insurance.module.main.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {


    /** The application's start points the service layer at the configured server. */
    @Test
    public void applicationStartsAgainstTheConfiguredServer() {
        // setup runs create through resume, so whatever the splash does at start has run before
        // the check.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AppTestSupport.backend().baseUrl() + "/api/app/", AppConfig.getApiBaseUrl());
    }
}
