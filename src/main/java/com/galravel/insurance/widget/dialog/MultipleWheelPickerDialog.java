/*
 * Shows a cascading picker with wheelCount columns over a tree of DictItem and returns the chosen
 * item of each column to a Kotlin listener on confirm. Factory.create sets the fields before the
 * dialog is shown. onActivityCreated then builds the first lists by following first children,
 * preselects each column's first item, and adds one WheelView per column to the container. A
 * selection rewrites the next column's list and resets that column to index 0. Through these
 * callbacks the arrays childLists, selected and wheelViews stay in step, one entry per column.
 */
package com.galravel.insurance.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.galravel.insurance.module.sign.entry.DictItem;
import com.galravel.insurance.widget.WheelView;
import com.minofen.anlanbao.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.List;

public final class MultipleWheelPickerDialog extends com.galravel.insurance.widget.dialog.base.BaseDialog {

    public static final Factory factory = new Factory(null);

    private String title;
    /**
     * Empty until set, so a dialog built without items shows empty columns instead of failing.
     */
    private List<com.galravel.insurance.module.sign.entry.DictItem> items = CollectionsKt.emptyList();
    private Function1<? super DictItem[], Unit> confirmListener;
    private int wheelCount = 3;
    /**
     * These length-0 arrays are placeholders until onActivityCreated replaces each of them with
     * one entry per column.
     */
    private List<DictItem>[] childLists = new List[0];
    private DictItem[] selected = new DictItem[0];
    private WheelView<DictItem>[] wheelViews = new WheelView[0];

    private HashMap viewCache;

    public static final class Factory {
        /**
         * 创建多列联动选择器
         *
         * @param wheelCount 列数
         * @param title      标题
         * @param items      数据项
         * @param listener   选择监听
         * @return MultipleWheelPickerDialog
         */
        public final MultipleWheelPickerDialog create(int wheelCount, String title, List<DictItem> items, Function1<? super DictItem[], Unit> listener) {
            MultipleWheelPickerDialog dialog = new MultipleWheelPickerDialog();
            dialog.setWheelCount(wheelCount);
            dialog.setTitle(title);
            // A null list is stored as an empty list; onActivityCreated then shows empty columns.
            dialog.setItems(items == null ? CollectionsKt.emptyList() : items);
            dialog.setConfirmListener(listener);
            return dialog;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void setItems(List<DictItem> list) {
        this.items = list;
    }

    public final void setWheelCount(int wheelCount) {
        this.wheelCount = wheelCount;
    }

    public final List<DictItem>[] getChildLists() {
        return this.childLists;
    }

    public final Function1<DictItem[], Unit> getConfirmListener() {
        return (Function1<DictItem[], Unit>) this.confirmListener;
    }

    public final DictItem[] getSelected() {
        return this.selected;
    }

    public final WheelView<DictItem>[] getWheelViews() {
        return this.wheelViews;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textView = (TextView) findChildView(R.id.picker_title);
        textView.setText(this.title);
        ((TextView) findChildView(R.id.picker_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MultipleWheelPickerDialog.this.dismiss();
            }
        });
        ((TextView) findChildView(R.id.picker_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog closes before the listener runs. The listener gets the live selected
                // array, in which a column without items holds null.
                MultipleWheelPickerDialog.this.dismiss();
                Function1<DictItem[], Unit> confirmListener = MultipleWheelPickerDialog.this.getConfirmListener();
                if (confirmListener != null) {
                    confirmListener.invoke(MultipleWheelPickerDialog.this.getSelected());
                }
            }
        });
        // Each level's list follows the first item's children of the level above.
        List<DictItem> childList = this.items;
        int levelCount = this.wheelCount;
        List[] lists = new List[levelCount];
        // Example with three levels and items [A(children [A1(children [A1a])]), B]: the lists
        // become [items, [A1], [A1a]]. Once a list is empty or its first item has no children,
        // every later level gets an empty list.
        for (int level = 0; level < levelCount; level++) {
            List<DictItem> children = childList.isEmpty() ? null : childList.get(0).getChildren();
            if (children == null) {
                children = CollectionsKt.emptyList();
            }
            lists[level] = childList;
            childList = children;
        }
        this.childLists = lists;
        int selectedCount = this.wheelCount;
        DictItem[] selectedItems = new DictItem[selectedCount];
        for (int level = 0; level < selectedCount; level++) {
            List<DictItem> childList2 = this.childLists[level];
            // A column whose list is empty starts with no selection (null).
            selectedItems[level] = childList2 != null && !childList2.isEmpty() ? childList2.get(0) : null;
        }
        this.selected = selectedItems;
        int wheelTotal = this.wheelCount;
        WheelView<DictItem>[] wheels = new WheelView[wheelTotal];
        // The wheels are added to the container in level order, so column index equals level.
        // wheelViews is assigned only after this loop, so listener calls made while the wheels are
        // being built see the earlier array and touch no other wheel.
        for (int level = 0; level < wheelTotal; level++) {
            wheels[level] = createWheel(level);
        }
        this.wheelViews = wheels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_multiple_wheel_picker, container, false);
    }

    /**
     * Builds the wheel for one level, adds it to the container and gives it that level's list with
     * the first item selected.
     */
    private final WheelView<DictItem> createWheel(final int position) {
        WheelView<DictItem> wheel = new WheelView<>(getContext());
        wheel.setBackground(new ColorDrawable(-16776961));
        ((LinearLayout) findChildView(R.id.wheel_container)).addView(wheel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener<DictItem>() {
            @Override
            public void onSelected(int index, DictItem data) {
                // Choosing an item at this level updates the next column. That column is reset to
                // index 0, and its own listener then cascades to the columns below it. When the
                // item has no children, the selections of all lower columns are cleared.
                if (data != null) {
                    // The selection is written into the shared array, so the confirm listener sees
                    // it even if no lower column changes.
                    MultipleWheelPickerDialog.this.getSelected()[position] = data;
                    int i = position + 1;
                    List<DictItem> nextChildren = data.getChildren();
                    if (nextChildren == null || nextChildren.isEmpty()) {
                        DictItem[] current = MultipleWheelPickerDialog.this.getSelected();
                        for (int j = i; j < current.length; j++) {
                            current[j] = null;
                        }
                    }
                    // The new list for the next level is stored so that childLists matches what
                    // that wheel shows.
                    if (i < MultipleWheelPickerDialog.this.getChildLists().length) {
                        MultipleWheelPickerDialog.this.getChildLists()[i] = data.getChildren();
                    }
                    if (i < MultipleWheelPickerDialog.this.getWheelViews().length) {
                        WheelView<DictItem> wheelView = MultipleWheelPickerDialog.this.getWheelViews()[i];
                        if (wheelView != null) {
                            wheelView.setDatas(data.getChildren());
                        }
                        WheelView<DictItem> wheelView2 = MultipleWheelPickerDialog.this.getWheelViews()[i];
                        if (wheelView2 != null) {
                            wheelView2.setSeletion(0);
                        }
                    }
                }
            }
        });
        // The empty-list fallback covers a level outside childLists, such as a call made before
        // onActivityCreated.
        wheel.setDatas(position < this.childLists.length ? this.childLists[position] : CollectionsKt.emptyList());
        wheel.setSeletion(0);
        return wheel;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setConfirmListener(Function1<? super DictItem[], Unit> listener) {
        this.confirmListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Looks up each id once per view and caches the result. Before the view exists it returns null
     * without caching. An id that is not found is cached as null and so is looked up again on the
     * next call.
     */
    public View findChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Runs from onDestroyView, so views of a destroyed hierarchy are not returned for the next
     * one.
     */
    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
