// Stand-in for Banner 1.4 (com.youth.banner, not served here): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one page per image. {@link #start()} makes each page with the loader set by
 * {@link #setImageLoader} (its create call, then its display call) and, with auto play on and more
 * than one image, moves to the next page every {@link #setDelayTime} ms, from the last back to the
 * first. A touch pauses auto play until the finger lifts; it also stops while the view is detached.
 *
 * <p>The style set by {@link #setBannerStyle} is kept, but no indicator is drawn for any style: the
 * app only uses style 0, which has none.
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private com.youth.banner.g.b imageLoader;
    private int bannerStyle;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean touching;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                int next = (pager.getCurrentItem() + 1) % pages.size();
                // After the last page this jumps back to the first without animation. The
                // library's Banner instead keeps scrolling forward, through copies of the first
                // and last pages.
                pager.setCurrentItem(next, next != 0);
                scheduleNext();
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The loader that creates and fills each page's view. */
    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(com.youth.banner.g.b imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Kept only; no indicator is drawn (see the class comment). */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Time each page stays before auto play moves on, in ms. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** The images (whatever the loader takes, e.g. URL strings); shown by the next {@link #start()}. */
    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    /** Builds one page per image through the loader, shows the first and starts auto play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(advance);
        pages.clear();
        for (Object image : images) {
            View page = imageLoader == null ? null : imageLoader.a(getContext(), image);
            if (page == null) page = new ImageView(getContext());
            if (page instanceof ImageView) ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) imageLoader.a(getContext(), image, page);
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(0, false);
        scheduleNext();
        return this;
    }

    private void scheduleNext() {
        removeCallbacks(advance);
        if (autoPlay && !touching && pages.size() > 1 && isAttachedToWindow()) {
            postDelayed(advance, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
