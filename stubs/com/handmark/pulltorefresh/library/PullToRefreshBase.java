// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not served here): only what this app names.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-refresh views: a vertical LinearLayout holding its children. The app uses it
 * for its {@link Mode} and {@link Orientation} (LoadingLayout's constructor) and through
 * {@link PullToRefreshScrollView}; no pull gesture or refresh listener is offered, as nothing in
 * the app sets one.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /** Which end of the content the header is pulled from. */
    public enum Mode {
        /**
         * The library's Mode also has DISABLED, BOTH and MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START,
        PULL_FROM_END
    }

    /** The direction the content scrolls in. */
    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }
}
