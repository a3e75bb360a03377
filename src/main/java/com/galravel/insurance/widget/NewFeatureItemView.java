/*
 * Shows one ModuleEntry as a vertical block: its menuDesc as a title above a LinebgGridView of its
 * menuBtnList, rendered by a MenuEntryAdapter. init inflates the layout and attaches an adapter
 * with an empty list, so setEntry only swaps the adapter's entries. setEditabel turns edit mode on
 * or off for the dividers, the adapter's sub buttons and the grid background together.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.LinebgGridView;
import com.galravel.insurance.module.main.ui.widget.MenuEntryAdapter;
import com.minofen.anlanbao.R;

import java.util.ArrayList;
import java.util.List;

public class NewFeatureItemView extends LinearLayout {
    TextView titleView;
    LinebgGridView gridView;
    MenuEntryAdapter adapter;
    private ModuleEntry entry;


    public NewFeatureItemView(Context context) {
        super(context);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout.inflate(context, com.minofen.anlanbao.R.layout.item_new_all_features_view, this);
        findViews();
        setOrientation(VERTICAL);

        adapter = new MenuEntryAdapter(getContext(), new ArrayList<MenuEntry>());
        gridView.setAdapter(adapter);
     }

    private void findViews() {
        titleView = findViewById(R.id.title);
        gridView = findViewById(com.minofen.anlanbao.R.id.gridView);
    }

    private void bindData() {
        titleView.setText(entry == null ? "" : entry.menuDesc);
        List<MenuEntry> entries = entry.menuBtnList;
        // When menuBtnList is null the title still updates, but the grid keeps the entries from
        // the previous setEntry.
        if (entries == null) {
            return;
        }
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();
    }

    public void setEditabel(boolean editable){
        // INVISIBLE rather than GONE keeps the dividers' space, so toggling edit mode does not
        // shift the layout; the final notify makes the grid rebind its cells with the new showSub
        // flag.
        findViewById(com.minofen.anlanbao.R.id.divider_line1).setVisibility(editable?View.VISIBLE:View.INVISIBLE);
        findViewById(com.minofen.anlanbao.R.id.divider_line2).setVisibility(editable?View.VISIBLE:View.INVISIBLE);
        adapter.setShowSub(editable);
        gridView.setShowBGg(editable);
        adapter.notifyDataSetChanged();
    }

    public void setEntry(ModuleEntry entry) {
        this.entry = entry;

        bindData();
    }
}
