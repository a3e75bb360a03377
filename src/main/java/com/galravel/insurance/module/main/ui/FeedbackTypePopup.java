/*
 * Builds a full-width drop-down popup that lists string options as tags, with a translucent mask
 * filling the rest of the popup's height. The constructor stacks the tag layout above the mask in
 * contentView and stores the anchor. It then calls initPopup, which wraps contentView in a
 * focusable PopupWindow; show() drops that window below the anchor. Tapping a tag closes the
 * popup, stores the tapped position in selectedIndex and passes it to the select listener. The
 * dismiss listener is forwarded from the window's own dismiss callback.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.util.ResourceUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FeedbackTypePopup {
    private List<String> data = new ArrayList<>();
    private SelectListener selectListener;
    private DismissListener dismissListener;
    /**
     * -1 matches no adapter position, so no tag is highlighted; the constructor overwrites it with
     * its index argument.
     */
    private int selectedIndex = -1;
    private final View anchorView;
    private int popupHeight;
    public PopupWindow popupWindow;
    public LinearLayout contentView;
    public TagFlowLayout tagFlowLayout;

    public interface SelectListener {
        void onSelect(int pos);
    }
    public interface DismissListener {
        void onDismiss();
    }

    public final List<String> getData() {
        return this.data;
    }

    public final SelectListener getSelectListener() {
        return this.selectListener;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * This does nothing when the window is not showing, so the select handler can call it in any
     * state.
     */
    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void initPopup() {
        // -1 is MATCH_PARENT width, and the height is the fixed popupHeight from the constructor;
        // true makes the window focusable, so it takes key events such as Back.
        this.popupWindow = new PopupWindow(this.contentView, -1, this.popupHeight, true);
        // ColorDrawable(0) is fully transparent, so only the white tag area and the mask are
        // visible.
        ColorDrawable drawable = new ColorDrawable(0);
        this.popupWindow.setBackgroundDrawable(drawable);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (FeedbackTypePopup.this.dismissListener != null) {
                    FeedbackTypePopup.this.dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * With zero offsets, the popup's top-left corner sits at the anchor's bottom-left corner.
     */
    public final void show() {
        this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final LinearLayout getContentView() {
        return this.contentView;
    }

    public final void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public final void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public FeedbackTypePopup(final Context context, View relayView, List<String> data, int pH, int index) {
        this.popupHeight = pH;
        this.selectedIndex = index;
        this.contentView = new LinearLayout(context);
        // The content view is MATCH_PARENT wide and pH tall; orientation 1 is VERTICAL, so the
        // tags sit above the mask.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, this.popupHeight);
        this.contentView.setOrientation(1);
        this.contentView.setLayoutParams(params);
        this.tagFlowLayout = new TagFlowLayout(context);
        this.tagFlowLayout.setBackgroundColor(-1);
        this.data = data;
        // A limit of one makes the tags single-choice, so onSelected receives at most one
        // position.
        this.tagFlowLayout.setMaxSelectCount(1);
        // This gives 11dp of horizontal padding and none at the top or bottom.
        this.tagFlowLayout.setPadding(ResourceUtils.dp2px(context, 11.0F), ResourceUtils.dp2px(context, 0.0F), ResourceUtils.dp2px(context, 11.0F), 0);
        this.tagFlowLayout.setAdapter(new TagAdapter<String>(this.data) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                // With attachToRoot false, contentView only supplies layout params, and the flow
                // layout adds the returned view itself.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_insurance_type, FeedbackTypePopup.this.getContentView(), false);
                ((TextView) itemView.findViewById(R.id.tv_FeedBackType)).setText(FeedbackTypePopup.this.getData().get(position));
                // The highlight comes from selectedIndex at the moment views are built; for
                // example, index 2 marks the third tag as selected with white (-1) text.
                if (position == FeedbackTypePopup.this.getSelectedIndex()) {
                    ((TextView) itemView.findViewById(R.id.tv_FeedBackType)).setSelected(true);
                    ((TextView) itemView.findViewById(R.id.tv_FeedBackType)).setTextColor(-1);
                }

                return itemView;
            }
        });
        this.tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public final void onSelected(Set<Integer> set) {
                // The popup closes on every selection change, whether or not a tag ends up
                // selected.
                FeedbackTypePopup.this.dismissPopup();
                ArrayList<Integer> list = new ArrayList<>(set);
                // An empty set means no tag is selected after the tap. In that case selectedIndex
                // keeps its old value and a toast asks the user to choose.
                if (list.size() > 0) {
                    FeedbackTypePopup feedbackTypePopup = FeedbackTypePopup.this;
                    Object obj = list.get(0);
                    // For example, the set {3} makes selectedIndex 3, and the listener then
                    // receives onSelect(3).
                    feedbackTypePopup.setSelectedIndex(((Number) obj).intValue());
                    final SelectListener listener = FeedbackTypePopup.this.getSelectListener();
                    if (listener != null)
                        listener.onSelect(FeedbackTypePopup.this.getSelectedIndex());

                } else {
                    Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // WRAP_CONTENT height lets the tags take only the rows they need and leaves the rest to
        // the mask.
        LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(-1, -2);
        this.tagFlowLayout.setLayoutParams(flowParams);
        this.contentView.addView(this.tagFlowLayout);
        // translucent area below the tags
        View maskView = new View(context);
        // The mask is semi-transparent black; with MATCH_PARENT height below, it fills the
        // remainder of popupHeight.
        int maskColor = Color.parseColor("#55000000");
        maskView.setBackgroundColor(maskColor);
        LinearLayout.LayoutParams maskParams = new LinearLayout.LayoutParams(-1, -1);
        maskView.setLayoutParams(maskParams);
        this.contentView.addView(maskView);
        // show() needs the anchor, and initPopup needs contentView and popupHeight, so all of them
        // are set before the window is created.
        this.anchorView = relayView;
        this.initPopup();
    }

}
