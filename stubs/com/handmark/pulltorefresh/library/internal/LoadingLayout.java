// Stand-in for Android-PullToRefresh's LoadingLayout as forked by this app (com.handmark.pulltorefresh.library, not served here): only what BaoaLoadingLayout uses.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh header: a FrameLayout holding a {@link RefreshView} ({@link #mBaoaLoadingView},
 * hidden until a subclass shows it) centred in it. Each state call ({@link #onPull},
 * {@link #pullToRefresh}, {@link #releaseToRefresh}, {@link #refreshing}, {@link #reset}) hands
 * over to the subclass's hook. The loading drawable is the subclass's default one (the attrs are
 * not read), given to {@link #onLoadingDrawableSet} if it can be loaded.
 */
public abstract class LoadingLayout extends FrameLayout {

    private static final int LOADING_COLOR = 0xFF999999;

    protected final RefreshView mBaoaLoadingView;
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mBaoaLoadingView = new RefreshView(context);
        mBaoaLoadingView.setLoadingColor(LOADING_COLOR);
        mBaoaLoadingView.setVisibility(GONE);
        addView(mBaoaLoadingView, new LayoutParams(size, size, Gravity.CENTER));
        try {
            onLoadingDrawableSet(context.getResources().getDrawable(getDefaultDrawableResId(), context.getTheme()));
        } catch (Resources.NotFoundException e) {
            // The drawable is not in the app's resources: the header works without it.
        }
    }

    /** How far the header is pulled out, 0 (hidden) to 1 (fully shown) or beyond. */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
