package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.ui.fragment.HomeFragmentTest;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    private static View row(RecyclerView rv, String title) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView t = v.findViewById(R.id.messageTitle);
            if (t != null && title.equals(t.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The message icon on home opens the list; from there. */
    private MessageListActivity openList() {
        HomeFragmentTest.login("13800000001");
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.iv_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.messageList);
        AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** H4: categories with their unread marks and times; a tap opens the category's messages, which become read. */
    @Test
    public void categoriesShowUnreadAndOpenTheirMessages() {
        MessageListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.messageList);
        View policy = row(rv, "保单动态");
        assertNotNull(policy);
        assertEquals(View.VISIBLE, policy.findViewById(R.id.unreadTag).getVisibility());
        String time = ((TextView) policy.findViewById(R.id.tv_messageTime)).getText().toString();
        System.out.println("TIME " + time);
        assertTrue(time, time.matches("\\d{2}:\\d{2}|昨天\\d{2}:\\d{2}"));

        policy.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra(MessageDetailActivity.EXTRA_MESSAGE_TYPE));
        MessageDetailActivity details = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        RecyclerView drv = details.findViewById(R.id.messageDetailList);
        AppTestSupport.waitFor(() -> drv.getAdapter() != null && drv.getAdapter().getItemCount() == 2, 10000);
        assertEquals("保单动态", ((TextView) details.findViewById(R.id.messageDetailTitle)).getText().toString());

        // Back on the list (it reloads on resume): the category is read now.
        ActivityController<MessageListActivity> again = Robolectric.buildActivity(MessageListActivity.class).setup();
        RecyclerView rv2 = again.get().findViewById(R.id.messageList);
        AppTestSupport.waitFor(() -> {
            View r = rv2.getAdapter() == null ? null : row(rv2, "保单动态");
            return r != null && r.findViewById(R.id.unreadTag).getVisibility() == View.GONE;
        }, 10000);
    }

    /** H4: a long press deletes a category after the delete confirmation; the result names it. */
    @Test
    public void longPressDeletesACategory() {
        MessageListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.messageList);
        int before = rv.getAdapter().getItemCount();
        row(rv, "活动消息").performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvDelete).performClick();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == before - 1, 10000);
        list.finish();
        int[] deleted = shadowOf(list).getResultIntent().getIntArrayExtra("delete_message");
        assertEquals(1, deleted.length);
        assertEquals(3, deleted[0]);
    }
}
