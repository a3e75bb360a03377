// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served here): only the members this app
// calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a TagFlowLayout one view per item (getView) and hears when a tag is selected or
 * unselected (onSelected/unSelected get the view getView made). The list is read live, not
 * copied; after changing it call notifyDataChanged() and the layout builds its tags again.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout host;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public void notifyDataChanged() {
        if (host != null) {
            host.rebuildTags();
        }
    }

    /**
     * Package-private here, unlike the library's public getCount and getItem.
     */
    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void attach(TagFlowLayout host) {
        this.host = host;
    }
}
