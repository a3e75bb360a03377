/*
 * Declares the view fields and bound-variable storage for a home screen that shows two banner
 * pagers, each with a page indicator, plus a goods list inside a pull-to-refresh container. The
 * constructor receives every view the layout exposes but keeps only six of them in public final
 * fields, so the other views are reachable only through the root view. The protected adapter and
 * list fields hold the state that the concrete subclass reads in executeBindings to decide what
 * each view shows.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.bean.BannerInfo;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.BannerAdapter;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;
import com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator;
import com.galravel.insurance.widget.AutoTextView;
import com.galravel.insurance.widget.TabViewPager;

import java.util.List;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  public final ViewPager bannerPager;

  public final BannerViewPagerIndicator bannerIndicator;

  public final BannerViewPagerIndicator topBannerIndicator;

  public final RecyclerView goodsRecycler;

  public final SwipeRefreshLayout refreshLayout;

  public final ViewPager topBannerPager;

  /**
   * Read by the subclass together with topBannerPager, while mBannerAdapter below pairs with
   * bannerPager.
   */
  protected BannerAdapter mTopBannerAdapter;

  protected List<BannerInfo> mTopBanners;

  protected GoodsAdapter mGoodsAdapter;

  protected List<GoodsEntry> mGoods;

  protected List<BannerInfo> mBanners;

  protected BannerAdapter mBannerAdapter;

  /**
   * The parameter order must match the order of the casts in the subclass constructor, because
   * each view is handed over by position and only the ones stored below are kept.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager bannerPager, BannerViewPagerIndicator bannerIndicator,
      BannerViewPagerIndicator topBannerIndicator, ConstraintLayout contentLayout,
      TabViewPager menuViewPager, ImageButton messageButton, ImageView messageIcon,
      ConstraintLayout messageLayout, AutoTextView messageText, AutoTextView messageTime,
      ImageView previewSwitch, TextView productLayoutTitle, RecyclerView goodsRecycler,
      SwipeRefreshLayout refreshLayout, NestedScrollView scrollView, ViewPager topBannerPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPager = bannerPager;
    this.bannerIndicator = bannerIndicator;
    this.topBannerIndicator = topBannerIndicator;
    this.goodsRecycler = goodsRecycler;
    this.refreshLayout = refreshLayout;
    this.topBannerPager = topBannerPager;
  }
}
