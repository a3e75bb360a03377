// Stand-in for Android-PullToRefresh's PullToRefreshScrollView (com.handmark.pulltorefresh.library, not served here): only what this app names.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Named by the HomeBinding layout (ptr_ScrollView) as a container whose child is the scrolling
 * view (lay_nsv); it lays out that child and adds no pull-to-refresh (see {@link PullToRefreshBase}).
 */
public class PullToRefreshScrollView extends PullToRefreshBase {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
