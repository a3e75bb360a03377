// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served here): only the members this app
// calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. A click on a tag toggles its selection:
 * <ul>
 * <li>clicking a selected tag unselects it;</li>
 * <li>clicking another tag selects it, unless maxSelectCount tags are already selected: with a
 *     maximum of 1 the selected tag is unselected first (the choice moves), with a larger maximum
 *     the click is ignored; a maximum of -1 (the default) or less means no limit.</li>
 * </ul>
 * The adapter hears each change (unSelected before onSelected), then the OnSelectListener gets
 * the positions now selected. notifyDataChanged() makes the tags again and drops the selection
 * without telling anyone.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Unselects the tags past the new maximum, last selected first, telling the adapter. */
    public void setMaxSelectCount(int count) {
        // The library instead clears the whole selection when more than the new maximum are
        // selected. This stub unselects only the extra tags, last selected first.
        this.maxSelectCount = count;
        if (count >= 0) {
            while (selected.size() > count) {
                Integer last = null;
                for (Integer position : selected) {
                    last = position;
                }
                unselect(last);
            }
        }
    }

    void rebuildTags() {
        removeAllViews();
        selected.clear();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, position, adapter.getItem(position));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(int position) {
        if (selected.contains(position)) {
            unselect(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            unselect(selected.iterator().next());
            select(position);
        } else if (maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
            return;
        } else {
            select(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new LinkedHashSet<Integer>(selected));
        }
    }

    private void select(int position) {
        selected.add(position);
        adapter.onSelected(position, getChildAt(position));
    }

    private void unselect(int position) {
        selected.remove(position);
        adapter.unSelected(position, getChildAt(position));
    }
}
