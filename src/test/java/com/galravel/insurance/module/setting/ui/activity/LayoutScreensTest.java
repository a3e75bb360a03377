/*
 * Opens screens that only show a layout and checks that each one shows it: the setting screens by
 * counting the children of their content container, the web view screen by finding its toolbar web
 * view.
 */
package com.galravel.insurance.module.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.galravel.insurance.module.main.ui.activity.webview.WebViewToolbarActivity;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that only show a layout open and show it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutScreensTest {

    @Test
    public void settingScreensShowTheirLayouts() {
        Activity bank = Robolectric.buildActivity(ChangeBankActivity.class).setup().get();
        // ChangeBankActivity is checked inside its own content_container and the other two inside
        // android.R.id.content, each expecting exactly one child.
        assertEquals(1, ((ViewGroup) bank.findViewById(R.id.content_container)).getChildCount());
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                ChangePayPassWordActivity.class, ChangePhoneNumberActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The screen's simple name is the failure message, so a failing screen is named.
            assertEquals(screen.getSimpleName(), 1,
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void webViewToolbarScreenShowsItsWebView() {
        Activity activity = Robolectric.buildActivity(WebViewToolbarActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.webview_tool_bar));
    }
}
