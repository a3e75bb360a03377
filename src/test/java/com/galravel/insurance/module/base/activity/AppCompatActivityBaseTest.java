package com.galravel.insurance.module.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galravel.insurance.module.sign.ui.activity.FaceAuthActivity;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.testing.AppTestSupport;
import kotlin.Unit;

/**
 * AppCompatActivityBase through a real sign screen (FaceAuthActivity, title "身份校验") and, for
 * the double-back exit that no screen turns on, a small subclass with enableBack = false.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCompatActivityBaseTest {

    /** Same shell as every sign screen; only enableBack is off. */
    public static class ExitOnDoubleBackActivity extends AppCompatActivityBase {
        /**
         * With enableBack off, back no longer closes the screen; it goes to the double-back exit.
         */
        @Override
        public boolean getEnableBack() {
            return false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("签约");
            TextView text = new TextView(this);
            text.setId(R.id.titleTextView + 1);
            setContentView(text);
        }
    }

    private static String quitText() {
        // Read from resources, so the test follows whatever text R.string.onkeydown_quit holds.
        return RuntimeEnvironment.getApplication().getString(R.string.onkeydown_quit);
    }

    /** The screen's layout goes into contentContainer under the toolbar, whose title is set. */
    @Test
    public void screenShowsItsContentUnderTheTitledToolbar() {
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        TextView title = activity.findViewById(R.id.titleTextView);
        ViewGroup content = activity.findViewById(R.id.contentContainer);
        View divider = activity.findViewById(R.id.divider);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("身份校验", title.getText().toString());
        View button = activity.findViewById(R.id.faceAuthButton);
        // The button may sit one wrapper layout deep inside contentContainer.
        assertTrue(button.getParent() == content || ((View) button.getParent()).getParent() == content);
        assertTrue(toolbar.getHeight() > 0);
        // Vertical order, top to bottom: toolbar, then divider, then content.
        assertTrue("content starts below the toolbar", content.getTop() >= divider.getBottom()
                && divider.getTop() >= toolbar.getBottom());
    }

    /** With enableBack on and no callback, back (also the toolbar's up arrow) closes the screen. */
    @Test
    public void backClosesTheScreen() {
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        View up = null;
        // The up arrow is taken as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                up = toolbar.getChildAt(i);
            }
        }
        assertTrue("up arrow shown", up != null && up.getVisibility() == View.VISIBLE);
        // A missing arrow fails the assertion above before this click.
        up.performClick();

        assertTrue(activity.isFinishing());
    }

    /** A back callback replaces the default back: the screen stays. */
    @Test
    public void backCallbackReplacesTheDefaultBack() {
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        final int[] calls = {0};
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        activity.setDisplayHomeAsUpEnabled(true, () -> {
            calls[0]++;
            return Unit.INSTANCE;
        });

        // This is the same back path that the toolbar's up arrow takes.
        activity.onBackPressed();

        assertEquals(1, calls[0]);
        assertFalse(activity.isFinishing());
    }

    /**
     * enableBack = false: the first back shows R.string.onkeydown_quit and stays; a second
     * back within 2 s exits the app (every tracked activity finishes through ExitUtils /
     * AppBaseApplication.exit).
     */
    @Test
    public void doubleBackWithinTwoSecondsExitsTheApp() {
        // A second screen is opened first to show that the exit finishes every tracked activity,
        // not only the one pressed.
        FaceAuthActivity other = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        ExitOnDoubleBackActivity activity = Robolectric.buildActivity(ExitOnDoubleBackActivity.class).setup().get();
        assertEquals("签约", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        activity.onBackPressed();
        // The toast may appear after a delay; the second press must still come within 2 s of the
        // first.
        AppTestSupport.waitFor(() -> quitText().equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertFalse(activity.isFinishing());
        assertFalse(other.isFinishing());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    /** After the 2 s window a back press starts over: the toast again, no exit. */
    @Test
    public void backAfterTheWindowAsksAgain() throws InterruptedException {
        ExitOnDoubleBackActivity activity = Robolectric.buildActivity(ExitOnDoubleBackActivity.class).setup().get();

        activity.onBackPressed();
        // ShadowToast counts start at zero in each test, so 1 is this press's toast.
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1, 2000);
        // 2300 ms is past the 2 s window with margin, so the next press counts as a first press.
        Thread.sleep(2300);
        activity.onBackPressed();
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2, 2000);

        assertEquals(quitText(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
