/*
 * Tests of ActivityBase's behaviour, run through ResetPwdActivity. They cover the custom bar and
 * the content container, the top and bottom panels built from PanelAdapter and their click
 * listener, the runtime permission flow with its settings dialog, and toast de-duplication.
 * Permissions are granted or denied on the application's shadow before checkPermission runs.
 * RecordingCallback appends the name of every callback it receives, so one string shows which
 * callbacks ran and how many times.
 */
package com.minofen.appbasemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravel.insurance.module.user.ui.activity.ResetPwdActivity;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionCallback;

/**
 * ActivityBase through a real screen that shows the custom bar: ResetPwdActivity (title
 * "忘记密码", a back icon in the left panel).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {

    /**
     * Builds and fully starts a new activity, so no test shares bar, panel or permission state
     * with another.
     */
    private ResetPwdActivity launch() {
        return Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
    }

    /** The screen's layout goes into content_container, below the visible bar with its title. */
    @Test
    public void screenShowsItsContentUnderTheTitledBar() {
        ResetPwdActivity activity = launch();

        View bar = activity.findViewById(R.id.action_bar_layout);
        ViewGroup content = activity.findViewById(R.id.content_container);
        TextView title = activity.findViewById(R.id.action_bar_title);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("忘记密码", title.getText().toString());
        View finish = activity.findViewById(R.id.tv_finish);
        assertNotNull(finish);
        // The finish button has to sit inside content_container, the proof that the screen's
        // layout was put there.
        assertTrue(isInside(finish, content));
        // Top and bottom come from the real layout pass, so the content starting at or below the
        // bar's bottom edge shows the bar is not overlapping it.
        assertTrue("content starts below the bar", content.getTop() >= bar.getBottom());
        assertTrue(bar.getHeight() > 0);
        // a null background leaves the bar as it was
        activity.setActionBarBackground(null);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The left panel's back icon (PanelAdapter via setActionBarPanel) reaches the listener, which closes the screen. */
    @Test
    public void panelClickReachesItsListener() {
        ResetPwdActivity activity = launch();

        ViewGroup topPanel = activity.findViewById(R.id.top_panel);
        assertEquals(View.VISIBLE, topPanel.getVisibility());
        // The left panel holds one entry, the back icon.
        assertEquals(1, topPanel.getChildCount());
        // The click goes to itemLayout inside the panel row, the view the listener is attached to.
        topPanel.getChildAt(0).findViewById(R.id.itemLayout).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Panels set again replace the old ones; the listener gets the side and the clicked index. */
    @Test
    public void panelsAreReplacedAndReportSideAndIndex() {
        ResetPwdActivity activity = launch();
        // Both entries are added with a null icon, so only their text is shown.
        PanelAdapter right = new PanelAdapter(activity, Side.RIGHT);
        right.addPanel(null, "保存");
        right.addPanel(null, "更多");
        final List<String> clicks = new ArrayList<>();
        // A null left panel leaves the top panel empty, and the RIGHT side's entries go into
        // bottom_panel.
        activity.setActionBarPanel(null, right, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter adapter, View v, int index) {
                clicks.add(side + ":" + index);
            }
        });

        ViewGroup topPanel = activity.findViewById(R.id.top_panel);
        ViewGroup bottomPanel = activity.findViewById(R.id.bottom_panel);
        assertEquals(0, topPanel.getChildCount());
        assertEquals(View.VISIBLE, bottomPanel.getVisibility());
        assertEquals(2, bottomPanel.getChildCount());
        TextView text = bottomPanel.getChildAt(1).findViewById(R.id.itemText);
        assertEquals("更多", text.getText().toString());
        bottomPanel.getChildAt(1).findViewById(R.id.itemLayout).performClick();

        assertEquals(1, clicks.size());
        // "RIGHT:1" is the side's name plus the index of the second entry, the one clicked.
        assertEquals("RIGHT:1", clicks.get(0));
        // The new listener takes over the clicks, so the screen does not close the way the back
        // icon made it.
        assertFalse(activity.isFinishing());
    }

    /** A permission the user refuses: the settings dialog follows, and "取消" reaches onDenied. */
    @Test
    public void deniedPermissionReachesOnDenied() {
        ResetPwdActivity activity = launch();
        // Denying CAMERA on the application shadow makes checkPermission ask the system instead of
        // reporting at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RecordingCallback callback = new RecordingCallback();

        String[] permissions = {Manifest.permission.CAMERA};
        activity.checkPermission(permissions, callback);
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The result is passed in by hand; -1 is PackageManager.PERMISSION_DENIED, as if the user
        // had refused the system prompt.
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        // No callback has run yet because a refusal first shows the settings dialog.
        assertEquals("", callback.calls);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The negative button is the dialog's cancel choice, which leads on to onDenied.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("denied", callback.calls);
    }

    /** Already granted permissions report onGranted at once, without a system prompt. */
    @Test
    public void grantedPermissionReportsAtOnce() {
        ResetPwdActivity activity = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecordingCallback callback = new RecordingCallback();

        activity.checkPermission(new String[]{Manifest.permission.CAMERA}, callback);

        assertEquals("granted", callback.calls);
        // A null last request shows that no system prompt was made.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    /** The same toast text is not repeated within 3 s unless forced; another text shows at once. */
    @Test
    public void repeatedToastIsSuppressedUnlessForcedOrDifferent() {
        ResetPwdActivity activity = launch();
        int before = ShadowToast.shownToastCount();

        activity.showToast("两次密码不一致", false);
        activity.showToast("两次密码不一致", false);
        // The second identical text inside the time window is dropped, so only one toast is
        // counted.
        assertEquals(before + 1, ShadowToast.shownToastCount());
        activity.showToast("两次密码不一致", true);
        activity.showToast("请求失败", false);
        activity.showToast("", true);
        // The forced repeat and the new text add two more (before + 3), while the forced empty
        // text adds none.
        assertEquals(before + 3, ShadowToast.shownToastCount());
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("请求失败", shown.getText().toString());
    }

    private static boolean isInside(View view, ViewGroup parent) {
        // Walks up the parent chain until a parent that is not a View ends the walk with null.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    private static class RecordingCallback implements PermissionCallback {
        /**
         * Starts empty, so "" means no callback ran and "deniedgranted" would mean both had.
         */
        String calls = "";

        @Override
        public void onGranted() {
            calls += "granted";
        }

        @Override
        public void onDenied() {
            calls += "denied";
        }
    }
}
