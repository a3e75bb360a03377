/*
 * Robolectric tests of the search screen that the home tab's search box opens. fromHome logs a
 * seed user in, opens MainActivity, taps the search box and keeps the intent that tap queued. Each
 * test then builds MainSearchActivity from that intent itself. The helpers type and submit a
 * keyword through the editor action, find pager pages by their FragmentPagerAdapter tags, wait for
 * a list to reach an exact item count, and find a label by its text. The expected counts (2, 3, 4
 * rows and so on) come from the backend's seed data, and history is expected to outlive one
 * activity instance.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.ui.fragment.HomeFragmentTest;
import com.google.android.material.tabs.TabLayout;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {

    /**
     * Checked against the started intent's action, not its component, so the apply page is reached
     * by this action string.
     */
    private static final String APPLY_PAGE = "com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity";

    /** The search screen's intent, from the home tab's search box. */
    private static Intent fromHome() {
        // The login has to come before the home screen opens, so the home tab and the search
        // screen it leads to belong to a logged-in user.
        HomeFragmentTest.login("13800000003");
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.edt_home_top_search).performClick();
        // The intent is only taken here, not launched; callers hand it to
        // Robolectric.buildActivity so they control the search activity's lifecycle.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void search(MainSearchActivity search, String word) {
        EditText box = search.findViewById(R.id.edt_home_search);
        box.setText(word);
        // Setting the text alone does not search; the editor action with IME_ACTION_SEARCH plays
        // the keyboard's search key and reaches the activity's editor-action listener.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        // Adapter and count are checked together, so an adapter set before the results arrive does
        // not end the wait early; a different count only stops when the 10000 ms limit is reached.
        AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, 10000);
        return rv;
    }

    /** The view of the search pager's page (its fragments are tagged by FragmentPagerAdapter). */
    private static View page(MainSearchActivity search, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 2 gives "android:switcher:" + R.id.search_pager + ":2"; a page not yet created
        // makes findFragmentByTag return null, and a page without a view makes requireView throw.
        return search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_pager + ":" + position).requireView();
    }

    private static TextView label(MainSearchActivity search, int labels, String text) {
        ViewGroup group = search.findViewById(labels);
        // Compares each child's text in order and returns the first match; any child that is not a
        // TextView would throw ClassCastException at the cast.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return (TextView) group.getChildAt(i);
            }
        }
        // Failing with the missing text in the message shows which label was expected.
        throw new AssertionError("no label " + text);
    }

    /** A search splits its results into the online tab; the keyword is kept in the user's history, which survives a restart and clears. */
    @Test
    public void searchShowsResultsAndKeepsHistory() {
        Intent intent = fromHome();
        ActivityController<MainSearchActivity> first = Robolectric.buildActivity(MainSearchActivity.class, intent).setup();
        MainSearchActivity search = first.get();
        search(search, "意外");
        rows(page(search, 0), R.id.rlv_search_online, 2);

        // Destroying the first instance before the second is built shows the history is read back
        // when the screen is created, not held by one activity.
        first.pause().stop().destroy();
        ActivityController<MainSearchActivity> second = Robolectric.buildActivity(MainSearchActivity.class, intent).setup();
        ViewGroup history = second.get().findViewById(R.id.labels_history);
        // The new keyword is expected as the first history label.
        assertEquals("意外", ((TextView) history.getChildAt(0)).getText().toString());

        second.get().findViewById(R.id.ll_history_clear).performClick();
        // Clearing needs the common dialog's confirm button; the tap on ll_history_clear alone
        // only opens the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_confirm).performClick();
        assertEquals(View.GONE, second.get().findViewById(R.id.history).getVisibility());
        second.pause().stop().destroy();
        // A third fresh instance checks that the clear was stored, not just hidden on screen.
        MainSearchActivity third = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        assertEquals(View.GONE, third.findViewById(R.id.history).getVisibility());
    }

    /** An empty search is ignored; "more" and the tabs show the online and plan products; a result opens its apply page. */
    @Test
    public void moreAndTabsShowTheirProductsAndOpenTheApplyPage() {
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, fromHome()).setup().get();
        // The label count is taken before the blank search so the check after it can show that
        // nothing was added to history.
        int kept = ((ViewGroup) search.findViewById(R.id.labels_history)).getChildCount();
        search(search, "  ");
        // Idling the main looper runs any work the editor action posted before the assertions read
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_pager).getVisibility());
        assertEquals(kept, ((ViewGroup) search.findViewById(R.id.labels_history)).getChildCount());

        search(search, "险");
        ViewPager pager = search.findViewById(R.id.search_pager);
        // Page 0 lists online and plan results side by side: 3 online rows and 2 plan rows for
        // this keyword.
        rows(page(search, 0), R.id.rlv_search_online, 3);
        rows(page(search, 0), R.id.rlv_search_plan, 2);
        search.findViewById(R.id.tv_search_online_more).performClick();
        // The "more" tap moves the pager to page 1, the full online list, which then holds 4
        // products.
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 1, 5000);
        rows(page(search, 1), R.id.clv_product, 4);

        ((TabLayout) search.findViewById(R.id.search_tab)).getTabAt(2).select();
        RecyclerView plan = rows(page(search, 2), R.id.clv_product, 3);
        // A set adapter does not mean rows exist, so the test waits for a laid-out child before
        // clicking the first one.
        AppTestSupport.waitFor(() -> plan.getChildCount() > 0, 5000);
        plan.getChildAt(0).performClick();
        Intent apply = shadowOf(search).getNextStartedActivity();
        assertEquals(APPLY_PAGE, apply.getAction());
        // The URL is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(apply.getStringExtra("web_url"), apply.getStringExtra("web_url").contains("goodsCode=G1002&goodsType=4"));

        // a tab's search that finds nothing takes its earlier products down
        ((EditText) search.findViewById(R.id.edt_home_search)).setText("无此产品");
        ((TabLayout) search.findViewById(R.id.search_tab)).getTabAt(1).select();
        // The box text was changed without an editor action, so the tab's own search uses whatever
        // the box holds.
        View online = page(search, 1);
        AppTestSupport.waitFor(() -> online.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE, 10000);
        // A null adapter, rather than an empty one, is how the earlier product list is shown to be
        // taken down.
        assertNull(((RecyclerView) online.findViewById(R.id.clv_product)).getAdapter());
    }

    /** A hot label opens its product's apply page; a history label searches its keyword again. */
    @Test
    public void labelsOpenTheApplyPageOrSearch() {
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, fromHome()).setup().get();
        // Hot labels load after the screen starts; the wait ends once all three seed labels are
        // present.
        AppTestSupport.waitFor(() -> ((ViewGroup) search.findViewById(R.id.labels_hot)).getChildCount() == 3, 10000);
        label(search, R.id.labels_hot, "守护重疾险").performClick();
        Intent apply = shadowOf(search).getNextStartedActivity();
        assertEquals(APPLY_PAGE, apply.getAction());
        // The hot label's URL carries the goods code and type, an insurer code and a token
        // parameter.
        assertTrue(apply.getStringExtra("web_url").contains("goodsCode=G1002&goodsType=4&insurerCode=HXRS&token="));

        search(search, "医疗");
        rows(page(search, 0), R.id.rlv_search_online, 1);
        // The clear icon brings back home_index, the screen with the labels, so the history label
        // can be tapped.
        search.findViewById(R.id.iv_search_clear).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.home_index).getVisibility());
        // the label's keyword takes the place of what the box holds
        ((EditText) search.findViewById(R.id.edt_home_search)).setText("重疾");
        label(search, R.id.labels_history, "医疗").performClick();
        // The tapped label starts a search that shows the pager; the box text is checked once that
        // has happened.
        AppTestSupport.waitFor(() -> search.findViewById(R.id.search_pager).getVisibility() == View.VISIBLE, 10000);
        assertEquals("医疗", ((EditText) search.findViewById(R.id.edt_home_search)).getText().toString());
    }
}
