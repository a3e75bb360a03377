/*
 * A list adapter whose items are panel views built ahead of time by addPanel, each inflated from
 * the panel item layout with an optional image and text. getView returns the stored view for a
 * position and tags its clickable itemLayout with that position. The adapter listens to its own
 * clicks and reports the side, itself, the view and the index to an OnPanelClickListener. Panels
 * must be added before the list asks for views, and views are never recycled.
 */
package com.minofen.appbasemodule.ui;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.appbasemodule.utils.ZaLog;

import app.base.res.Layouts;

import java.util.ArrayList;
import java.util.List;

public class PanelAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;

    Side position;

    LayoutInflater inflater;
    /**
     * One inflated item per added panel, in the order they were added, so a list position equals
     * the index.
     */
    List<ViewGroup> panels;

    OnPanelClickListener listener;

    Object tag;

    public PanelAdapter(Context context, Side position) {
        this.context = context;
        this.position = position;
        panels = new ArrayList<ViewGroup>();
        inflater = LayoutInflater.from(this.context);

    }

    public void setTag2(Object tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {

        return panels.size();
    }

    @Override
    public Object getItem(int arg0) {

        return panels.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // Ignores the convertView argument and returns the same stored view for a position on
        // every call.
        ViewGroup item = panels.get(arg0);

        // Tags the clickable itemLayout with its position so that onClick can report the index.
        if (position == Side.RIGHT) {
            item.findViewById(R.id.itemLayout).setTag(arg0);
        } else {
            item.findViewById(R.id.itemLayout).setTag(arg0);
        }
        return item;
    }

    @Override
    public void onClick(View arg0) {
        ZaLog.debug("pannel onclick = " + arg0);
        if (listener != null) {
            // Relies on getView having tagged the clicked view with an Integer before any click
            // arrives.
            Integer tag = (Integer) arg0.getTag();
            listener.onPanelClick(position, this, arg0, tag);
        }
    }

    public void addPanel(Drawable drawable, String text, int textColor) {
        addPanelView(drawable, text, textColor, null);
    }

    public void addPanel(Drawable drawable, String text) {
        addPanel(drawable, text, Color.BLACK);
    }

    private void addPanelView(Drawable drawable, String text, int textColor, Drawable background) {
        // A panel with neither an image nor text is skipped, and no item is added.
        if (drawable == null && text == null)
            return;
        ViewGroup item = (ViewGroup) inflater.inflate(Layouts.panelItem, null);

        RelativeLayout itemLayout = (RelativeLayout) item.findViewById(R.id.itemLayout);

        // add margin
        if (getCount() == 0 && position == Side.LEFT) {
            // getCount() still reflects the panels added before this one, so only the first panel
            // of a LEFT adapter gets firstItemMargin; every other panel, and every panel of a
            // RIGHT adapter, gets itemMargin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
            // getDimension returns pixels as a float; the cast truncates them, for example 12.75
            // becomes 12.
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.firstItemMargin);
        } else {
            // add margin
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.itemMargin);

        }

        boolean isAdjustView = false;

        if (drawable != null) {
            ImageView image = (ImageView) item.findViewById(R.id.itemImage);
            image.setImageDrawable(drawable);
            image.setVisibility(View.VISIBLE);

        }

        if (text != null) {
            // Only panels with text get a WRAP_CONTENT width; image-only panels keep the width set
            // in the layout.
            isAdjustView = true;

            TextView textView = (TextView) item.findViewById(R.id.itemText);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(textColor);

            // The background applies only to the text, so it has no effect when text is null.
            if (background != null) {
                textView.setBackground(background);
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
        if (isAdjustView) {
            layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Every item uses this adapter as its click listener, which is why onClick reads the index
        // from the view's tag.
        itemLayout.setOnClickListener(this);
        panels.add(item);
    }

    public void setItemVisible(int index, boolean visible) {
        // An index past the end is ignored, but a negative index reaches panels.get and throws
        // IndexOutOfBoundsException.
        if (index >= getCount())
            return;
        View item = (View) getItem(index);
        // GONE, unlike INVISIBLE, also frees the space the item took up.
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPanelClickListener(OnPanelClickListener listener) {
        this.listener = listener;
    }

    public OnPanelClickListener getOnPanelClickListener() {
        return listener;
    }

    public interface OnPanelClickListener {
        public void onPanelClick(Side position, PanelAdapter adapter, View v, int index);

    }

}
