/*
 * Wraps a MenuView icon with an add/delete overlay and turns taps into EventBus events.
 * setMenuEntry binds a MenuEntry to the icon, and setShowSub switches edit mode. Both feed
 * updateVisibility, which reads the shared menuEntry and showSub fields to pick the overlay
 * button. A tap on the icon, the delete button or the add button posts MenuClickAction,
 * DeleteMenuAction or AddMenuAction, each carrying the current entry. hideMenu and showMenu blank
 * and restore the icon while keeping its space.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.EventBus;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ZaLog;

public class MenuViewWapper extends ConstraintLayout {
    public MenuView menuView;
    ImageView deleteButton;
    ImageView addButton;
    FrameLayout operateLayout;
    private MenuEntry menuEntry;
    /**
     * Edit-mode flag; together with menuEntry it gates the operate overlay, which stays hidden
     * until setShowSub(true) is called and an entry is bound.
     */
    private boolean showSub = false;

    public MenuViewWapper(Context context) {
        super(context);
        init(context);
    }

    public MenuViewWapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuViewWapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void findViews() {
        deleteButton = findViewById(R.id.menu_del);
        addButton = findViewById(R.id.menu_add);
        menuView = findViewById(R.id.menu);
        operateLayout = findViewById(R.id.fl_oprate);
    }

    /**
     * The overlay shows only when edit mode is on and an entry is bound; then exactly one button
     * is visible: delete when isAdd() is true, add otherwise. In the other case only the container
     * goes GONE, so the buttons keep their last state and reappear unchanged when the overlay
     * returns.
     */
    private void updateVisibility() {
        if (showSub && menuEntry != null) {
            operateLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(menuEntry.isAdd() ? View.VISIBLE : View.GONE);
            addButton.setVisibility(menuEntry.isAdd() ? View.GONE : View.VISIBLE);
        } else {
            operateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏icon，保留其占位
     */
    public void hideMenu() {
        menuView.setVisibility(View.INVISIBLE);

        // Only a button that is currently VISIBLE becomes INVISIBLE, so a GONE one stays GONE;
        // showMenu restores just INVISIBLE buttons, which brings back the ones hidden here and no
        // others.
        if (deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        if (addButton.getVisibility() == View.VISIBLE) {
            addButton.setVisibility(View.INVISIBLE);
        }
        // The overlay stays visible only when updateVisibility would show it.
        operateLayout.setVisibility(showSub && menuEntry != null ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示icon
     */
    public void showMenu() {
        menuView.setVisibility(View.VISIBLE);

        if (deleteButton.getVisibility() == View.INVISIBLE) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (addButton.getVisibility() == View.INVISIBLE) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public MenuEntry getMenuEntry() {
        return menuEntry;
    }

    public void setMenuEntry(MenuEntry entry) {
        menuEntry = entry;
        menuView.bindEntry(entry, false);

        // Re-running this is needed because the new entry's isAdd() decides which overlay button
        // shows; binding null hides the overlay.
        updateVisibility();
    }

    public void setShowSub(boolean showSub) {
        this.showSub = showSub;
        updateVisibility();
    }

    private void init(Context context) {
        // findViews must follow the inflate, since the child ids exist only once view_menu_wapper
        // is added to this layout; every listener below routes to onMenuClick, which tells the
        // views apart by id.
        ViewGroup.inflate(context, R.layout.view_menu_wapper, this);
        findViews();


        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        // No entry is bound yet, so this hides the overlay from the start.
        updateVisibility();
    }

    private void onMenuClick(View v) {
        // Taps before setMenuEntry, or after binding null, post nothing.
        if (menuEntry == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.menu:
                EventBus.getInstance().post(new MenuClickAction(menuEntry));
                break;
            case R.id.menu_del:
                ZaLog.debug("MenuViewWapper", "preformClick: del");
                EventBus.getInstance().post(new DeleteMenuAction(menuEntry));
                break;
            case R.id.menu_add:
                ZaLog.debug("MenuViewWapper", "preformClick: add");
                EventBus.getInstance().post(new AddMenuAction(menuEntry));
                break;
            default:
                break;
        }
    }

    /**
     * Event payloads posted through EventBus; each holds the entry the wrapper had when tapped.
     */
    public static class AddMenuAction implements EventBus.RxBusEvent {
        public MenuEntry entry;

        public AddMenuAction(MenuEntry entry) {
            this.entry = entry;
        }
    }

    public static class DeleteMenuAction implements EventBus.RxBusEvent {
        public MenuEntry entry;

        public DeleteMenuAction(MenuEntry entry) {
            this.entry = entry;
        }
    }

    public static class MenuClickAction implements EventBus.RxBusEvent {
        public MenuEntry entry;

        public MenuClickAction(MenuEntry entry) {
            this.entry = entry;
        }
    }

}
