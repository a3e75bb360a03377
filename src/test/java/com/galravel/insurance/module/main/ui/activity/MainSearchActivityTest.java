package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.ui.fragment.HomeFragmentTest;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {

    /** H3: hot searches show; a search splits its results into the online tab; the keyword is kept in the user's history. */
    @Test
    public void searchShowsResultsAndKeepsHistory() {
        HomeFragmentTest.login("13800000003");
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.edt_home_top_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainSearchActivity> first =
                Robolectric.buildActivity(MainSearchActivity.class, intent).setup();
        MainSearchActivity search = first.get();
        ViewGroup hot = search.findViewById(R.id.labels_hot);
        AppTestSupport.waitFor(() -> hot.getChildCount() > 0, 10000);

        EditText box = search.findViewById(R.id.edt_home_search);
        box.setText("意外");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView online = search.findViewById(R.id.rlv_search_online);
        AppTestSupport.waitFor(() -> online.getAdapter() != null && online.getAdapter().getItemCount() > 0, 10000);
        assertEquals(2, online.getAdapter().getItemCount());

        first.pause().stop().destroy();
        MainSearchActivity again = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        ViewGroup history = again.findViewById(R.id.labels_history);
        assertTrue(history.getChildCount() > 0);
        assertEquals("意外", ((android.widget.TextView) history.getChildAt(0)).getText().toString());
    }
}
