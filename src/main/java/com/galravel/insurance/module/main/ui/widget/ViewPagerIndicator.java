/*
 * Binds an IndicatorView to a ViewPager. setViewPager sets the dot count from the pager's adapter
 * and registers a listener. That listener reports each page selection as a move from the
 * previously selected page to the new one.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 只负责两件事情：
 * <p>
 * 与ViewPager绑定
 * 结合ViewPager的事件回调切换指示圆点
 */
public final class ViewPagerIndicator extends IndicatorView {

    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, so the first selection is reported as a move from page 0.
         */
        private int lastPosition;

        private final ViewPagerIndicator indicator;


        public PageChangeListener(ViewPagerIndicator indicator) {
            this.indicator = indicator;
        }

        @Override // ViewPager
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // ViewPager
        public void onPageSelected(int position) {

            indicator.selectDot(lastPosition, position);
            lastPosition = position;
        }

        @Override // ViewPager
        public void onPageScrollStateChanged(int state) {
        }
    }

    private ViewPager viewPager;

    private PageChangeListener pageChangeListener;


    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }


    public final ViewPager getViewPager() {
        return viewPager;
    }



    public final PageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }


    /**
     * The next setViewPager call replaces whatever listener is set here with a fresh one.
     */
    public final void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public final void setViewPager(ViewPager value) {

      // Unregisters the old listener from the old pager so it stops moving this indicator's dots.
      if (pageChangeListener != null && viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        viewPager = value;
        // A fresh listener each time resets the remembered position to 0.
        pageChangeListener = new PageChangeListener(this);

        if (pageChangeListener != null && viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

      // The count is read here when the pager is bound; a null pager or one without an adapter
      // gives 0 dots.
      setDotCount(value != null && value.getAdapter() != null ? value.getAdapter().getCount() : 0);
    }
}
