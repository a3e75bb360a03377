/*
 * Pull-to-refresh header that drives the inherited loading view. Pull progress is passed to it as
 * the layout scale, refreshing starts its loading animation, and reset stops it. The drawable,
 * pull and release-to-refresh hooks are left empty, so those states change nothing on screen.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minofen.anlanbao.R;

public class BaoaLoadingLayout extends LoadingLayout {
    public BaoaLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // 设置默认显示 loadingview
        mBaoaLoadingView.setVisibility(VISIBLE);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void pullToRefreshImpl() {

    }

    @Override
    protected void refreshingImpl() {
        // Starts the looping loading animation when the list enters the refreshing state.
        mBaoaLoadingView.startLoadingAnimation();
    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {
        // Stopping happens in reset, so the loop ends when the header returns to its idle state.
        mBaoaLoadingView.stopLoading();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.indicator_arrow;
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // The layout scale is forwarded unchanged as pull progress.
        mBaoaLoadingView.setPullProgress(scaleOfLayout);
    }
}
