/*
 * Backs a list of menu entries with recycled MenuViewWapper rows and tracks one selected position.
 * The selected row gets a grey background with its menu hidden; other rows show their entry with
 * the inner menu view not clickable. moveItem reorders the list in place and moves the selection
 * with the entry.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.widget.MenuViewWapper;
import com.minofen.anlanbao.R;

import java.util.List;

public class MenuEntryAdapter extends BaseAdapter {

    private List<MenuEntry> entries;

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    private Context context;

    private boolean showSub = true;

    public MenuEntryAdapter(Context context, List<MenuEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    public List<MenuEntry> getEntries() {
        return entries;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setShowSub(boolean showSub){
        this.showSub = showSub;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuViewWapper view;
        if (convertView == null) {
            view = new MenuViewWapper(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        } else {
            view = (MenuViewWapper) convertView;
        }
        if (position == selectedPosition) {
            view.setBackgroundColor(Color.parseColor("#f5f5f5f5"));
            view.hideMenu();
        } else {
            // Positions past the end of the list are not bound, so a recycled row keeps its old
            // content.
            if (position <= entries.size() - 1) {
                view.showMenu();
                view.setBackground(context.getResources().getDrawable(R.color.white));
                view.setShowSub(showSub);
                view.setMenuEntry(entries.get(position));
                view.menuView.setEnabled(false);
                view.menuView.setClickable(false);

                view.getLayoutParams();
            }
        }
        // The id is the row position, so it changes whenever a recycled row is reused.
        view.setId(position);
        return view;
    }

    public void setEntries(List<MenuEntry> entries) {
        // Does not notify; callers must call notifyDataSetChanged for rows to refresh.
        this.entries = entries;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Edits the list in place, so it must be mutable.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition > entries.size() - 1) {
            return;
        }
        if (toPosition > entries.size() - 1) {
            return;
        }
        if (fromPosition < toPosition) {
            // Insert then remove: moving 1 to 3 in [A,B,C,D,E] gives [A,B,C,D,B,E], then removing
            // index 1 leaves [A,C,D,B,E].
            entries.add(toPosition + 1, getItem(fromPosition));
            entries.remove(fromPosition);
        } else if (fromPosition > toPosition) {
            // The insert shifts the original one place right, hence fromPosition + 1: moving 3 to
            // 1 gives [A,D,B,C,D,E], then [A,D,B,C,E].
            entries.add(toPosition, getItem(fromPosition));
            entries.remove(fromPosition + 1);
        }
        // The moved entry stays selected; equal positions leave the list unchanged and only set
        // the selection.
        selectedPosition = toPosition;
        notifyDataSetChanged();
    }
}
