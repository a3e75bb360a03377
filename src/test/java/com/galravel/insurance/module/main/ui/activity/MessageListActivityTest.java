/*
 * Drives the message screens under Robolectric for seeded users. A user logs in, the home screen's
 * message icon starts MessageListActivity, and tapping a category row starts
 * MessageDetailActivity; each test builds the next activity itself from the intent the shadow
 * recorded. Data arrives asynchronously, so tests poll adapter counts through
 * AppTestSupport.waitFor before touching rows, and rows exist as children only after the lists are
 * measured and laid out by hand. The first test deletes and reads user 1's policy messages on the
 * backend, so its state carries into later tests. The time-format test builds the row views
 * directly, without any activity.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.main.ui.fragment.HomeFragmentTest;
import com.galravel.insurance.widget.MessageDetailItemView;
import com.galravel.insurance.widget.MessageItemView;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Measures exactly 1080 px wide and at most 4000 px tall, then lays out at the measured
     * height, so the RecyclerView attaches as many rows as fit; a row below 4000 px would not be a
     * child and could not be found.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    /**
     * Returns the first laid-out row whose messageTitle text equals title exactly, or null if none
     * matches, for example while the adapter is still empty.
     */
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

    /** Waits for the detail screen's messages and lays their rows out. */
    private static RecyclerView messages(MessageDetailActivity details, int count) {
        RecyclerView rv = details.findViewById(R.id.messageDetailList);
        // Waits for exactly count items, not at least count, so a leftover or missing message
        // makes the wait run to its limit.
        AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, 10000);
        layout(rv);
        return rv;
    }

    /** The message icon on home opens the list; from there. */
    private MessageListActivity openList(String phone) {
        HomeFragmentTest.login(phone);
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.iv_message).performClick();
        // The click only records the started intent; building the list from that same intent gives
        // it the extras home sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.messageList);
        // Any non-empty list is enough here; the tests then look up the category rows they need by
        // title.
        AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** Categories with their unread marks and times; a tap opens the category's messages, which become read. */
    @Test
    public void categoriesShowUnreadAndOpenTheirMessages() {
        MessageListActivity list = openList("13800000001");
        RecyclerView rv = list.findViewById(R.id.messageList);
        View policy = row(rv, "保单动态");
        assertNotNull(policy);
        assertEquals(View.VISIBLE, policy.findViewById(R.id.unreadTag).getVisibility());
        String time = ((TextView) policy.findViewById(R.id.tv_messageTime)).getText().toString();
        // Only two forms pass: today's HH:mm, or 昨天 followed by HH:mm, so the newest message in
        // this category must be dated today or yesterday.
        assertTrue(time, time.matches("\\d{2}:\\d{2}|昨天\\d{2}:\\d{2}"));

        policy.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The category's type travels to the detail screen as a string extra; the same intent is
        // reused at the end of the test to reopen the detail.
        assertEquals("2", detail.getStringExtra(MessageDetailActivity.EXTRA_MESSAGE_TYPE));
        MessageDetailActivity details = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        RecyclerView drv = messages(details, 2);
        assertEquals("保单动态", ((TextView) details.findViewById(R.id.messageDetailTitle)).getText().toString());
        // Before the delete the category holds two messages, and the first row is still marked
        // unread.
        assertEquals(View.VISIBLE, drv.getChildAt(0).findViewById(R.id.tagUnread).getVisibility());

        // A long press deletes the newest message by its id.
        drv.getChildAt(0).performLongClick();
        // The long press shows a PopupWindow rather than a dialog, so it is fetched from the
        // application's shadow and its delete entry clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete).performClick();
        AppTestSupport.waitFor(() -> drv.getAdapter().getItemCount() == 1, 10000);

        // Back on the list (it reloads on resume): the category is read now.
        ActivityController<MessageListActivity> again = Robolectric.buildActivity(MessageListActivity.class).setup();
        RecyclerView rv2 = again.get().findViewById(R.id.messageList);
        AppTestSupport.waitFor(() -> {
            // Laying out is skipped until an adapter is set, and the check repeats until the row
            // shows up with its unread tag hidden.
            View r = rv2.getAdapter() == null ? null : row(rv2, "保单动态");
            return r != null && r.findViewById(R.id.unreadTag).getVisibility() == View.GONE;
        }, 10000);
        // Reopening with the earlier intent must show the one message left after the delete, the
        // older one, now without its unread tag.
        RecyclerView reopened = messages(Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get(), 1);
        assertEquals("保单承保成功", ((TextView) reopened.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.GONE, reopened.getChildAt(0).findViewById(R.id.tagUnread).getVisibility());
    }

    /** A "[label]()" link in a message opens /main/web with the message's url. */
    @Test
    public void aLinkInAMessageOpensTheWebPage() {
        // Seed user 2: opening messages marks them read, and user 1's unread ones are counted in MySelfFragmentTest.
        MessageListActivity list = openList("13800000002");
        row(list.findViewById(R.id.messageList), "系统通知").performClick();
        RecyclerView drv = messages(Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get(), 2);
        TextView text = drv.getChildAt(0).findViewById(R.id.desc_tv);
        Spanned content = (Spanned) text.getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals("更新说明", content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        Intent web = AppTestSupport.waitForStart(WebViewActivity.class);
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/files/doc/release_notes.pdf"));
    }

    /** Both rows give times by age (today, yesterday, this year, an earlier year) and none for a missing date. */
    @Test
    public void rowsFormatTimesByAge() {
        Calendar day = Calendar.getInstance();
        // Sets day to today's local midnight; the expected strings below are all derived from it.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar earlier = (Calendar) day.clone();
        earlier.add(Calendar.DATE, -2);
        earlier.set(Calendar.HOUR_OF_DAY, 9);
        Calendar lastYear = (Calendar) day.clone();
        lastYear.set(day.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 12, 0);
        // On 1 January, 31 December of last year is yesterday, so that case expects the yesterday
        // form instead of a dated one.
        boolean newYear = day.get(Calendar.DAY_OF_YEAR) == 1;
        long now = System.currentTimeMillis();
        // Worked cases: now gives HH:mm, one minute before midnight gives 昨天23:59, two days ago at
        // 09:00 gives M月dd日HH:mm (with the year prefixed if that day falls in last year, e.g. on 2
        // January), last year's 31 December at noon gives the full dated form, and a null date
        // gives an empty text.
        String[][] cases = {
                {String.valueOf(now), new SimpleDateFormat("HH:mm").format(new Date(now))},
                {String.valueOf(day.getTimeInMillis() - 60_000), "昨天23:59"},
                {String.valueOf(earlier.getTimeInMillis()), new SimpleDateFormat(earlier.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        ? "M月dd日HH:mm" : "yyyy年M月dd日HH:mm").format(earlier.getTime())},
                {String.valueOf(lastYear.getTimeInMillis()), newYear ? "昨天12:00" : lastYear.get(Calendar.YEAR) + "年12月31日12:00"},
                {null, ""},
        };
        for (String[] c : cases) {
            MessageEntry entry = new MessageEntry();
            entry.setDate(c[0]);
            // An unread count of "1" must show the unread tag, whatever the date.
            entry.setUnreadNum("1");
            MessageItemView row = new MessageItemView(RuntimeEnvironment.getApplication());
            row.setMessage(entry);
            assertEquals(c[1], ((TextView) row.findViewById(R.id.tv_messageTime)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.unreadTag).getVisibility());
            // The detail row is fed the same entry and must format its date identically to the
            // list row.
            MessageDetailItemView detail = new MessageDetailItemView(RuntimeEnvironment.getApplication());
            detail.setMessage(entry);
            assertEquals(c[1], ((TextView) detail.findViewById(R.id.tv_msg_time)).getText().toString());
        }
    }

    /** A long press deletes a category after the delete confirmation; the result names it. */
    @Test
    public void longPressDeletesACategory() {
        MessageListActivity list = openList("13800000001");
        RecyclerView rv = list.findViewById(R.id.messageList);
        // The count is taken before the delete so the wait can expect exactly one fewer category.
        int before = rv.getAdapter().getItemCount();
        row(rv, "活动消息").performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvDelete).performClick();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == before - 1, 10000);
        // Finishing the list makes it report its deletions; the result carries an int array under
        // delete_message, here with the single entry 3.
        list.finish();
        int[] deleted = shadowOf(list).getResultIntent().getIntArrayExtra("delete_message");
        assertEquals(1, deleted.length);
        assertEquals(3, deleted[0]);
    }
}
