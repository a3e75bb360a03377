/*
 * Concrete binding for the home screen: the constructor locates views through mapBindings, then
 * invalidateAll sets the full-refresh flag and schedules a rebind. executeBindings works on a
 * snapshot of mDirtyFlags, where bits 0x1, 0x2, 0x8, 0x10, 0x20 and 0x40 are tested with 0x100 to
 * decide whether to bind bannerAdapter, topBanners, goodsAdapter, goods, banners and
 * topBannerAdapter. Indicator visibility for both pagers is derived from list size in that same
 * pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.main.bean.BannerInfo;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.BannerAdapter;
import com.galravel.insurance.module.main.ui.adapter.ConfigLayoutBinder;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;

import java.util.List;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the layout ids of views that have no binding expression to their slot in the 16-entry
   * array from mapBindings; slots 0 to 5 are the tagged views stored in the base fields.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.minofen.anlanbao.R.id.scrollView, 6);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.messageButton, 7);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.content_layout, 8);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.menuViewPager, 9);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.messageLayout, 10);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.messageIcon, 11);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.messageText, 12);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.messageTime, 13);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.productLayoutTitle, 14);
    sViewsWithIds.put(com.minofen.anlanbao.R.id.previewSwitch, 15);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x100 before
   * any pass runs.
   */
  private long mDirtyFlags = -1;

  public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[4]
        , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (com.galravel.insurance.widget.TabViewPager) bindings[9]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.galravel.insurance.widget.AutoTextView) bindings[12]
        , (com.galravel.insurance.widget.AutoTextView) bindings[13]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[1]
        );
    // Clears the tags that mapBindings used to find these views.
    this.bannerPager.setTag(null);
    this.bannerIndicator.setTag(null);
    this.topBannerIndicator.setTag(null);
    this.goodsRecycler.setTag(null);
    this.refreshLayout.setTag(null);
    this.topBannerPager.setTag(null);
    setRootTag(root);
    // Sets 0x100, which every mask in executeBindings includes, so the first pass binds all
    // adapters, lists and indicator visibilities.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a change that arrives while views are
    // being updated sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BannerAdapter bannerAdapter = mBannerAdapter;
    List<BannerInfo> topBanners = mTopBanners;
    GoodsAdapter goodsAdapter = mGoodsAdapter;
    List<GoodsEntry> goods = mGoods;
    List<BannerInfo> banners = mBanners;
    BannerAdapter topBannerAdapter = mTopBannerAdapter;
    // Starts true so that a null top banner list leaves the top indicator hidden.
    boolean hideTopBannerIndicator = true;
    int topBannerIndicatorVisibility = 0;
    boolean topBannersNull = false;
    boolean bannersNull = false;
    boolean hideBannerIndicator = false;
    int bannerIndicatorVisibility = 0;

    // Records a null topBanners as bit 0x1000 and a non-null one as 0x800; only 0x800 lets the
    // size test read the list.
    if ((dirtyFlags & 0x102L) != 0) {
      // read topBanners == null
      topBannersNull = (topBanners) == (null);
      if ((dirtyFlags & 0x102L) != 0) {
        if(topBannersNull) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
    }
    // Same split for banners: 0x400 when null and 0x200 when not, and only 0x200 allows
    // banners.size() to be read.
    if ((dirtyFlags & 0x120L) != 0) {
      // read banners == null
      bannersNull = (banners) == (null);
      if ((dirtyFlags & 0x120L) != 0) {
        if(bannersNull) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
    }
    // read banners.size() <= 1
    hideBannerIndicator = (dirtyFlags & 0x200L) != 0
        && ((banners) != (null) ? banners.size() : 0) <= 1;
    // read topBanners.size() <= 1
    boolean fewTopBanners = (dirtyFlags & 0x800L) != 0
        && ((topBanners) != (null) ? topBanners.size() : 0) <= 1;
    // With three banners the size test is false and the visibility is 0 (View.VISIBLE); with one
    // banner, an empty list or null it is 8 (View.GONE).
    if ((dirtyFlags & 0x120L) != 0) {
      // the indicator is hidden when there are no banners or only one
      if (bannersNull) {
        hideBannerIndicator = true;
      }
      if ((dirtyFlags & 0x120L) != 0) {
        dirtyFlags |= hideBannerIndicator ? 0x4000L : 0x2000L;
      }
      bannerIndicatorVisibility = hideBannerIndicator ? 8 : 0;
    }
    // A null list keeps the initial true; otherwise the size test decides, so two top banners give
    // visibility 0 and one gives 8.
    if ((dirtyFlags & 0x102L) != 0) {
      if (!topBannersNull) {
        hideTopBannerIndicator = fewTopBanners;
      }
      if ((dirtyFlags & 0x102L) != 0) {
        dirtyFlags |= hideTopBannerIndicator ? 0x10000L : 0x8000L;
      }
      if (hideTopBannerIndicator) {
        topBannerIndicatorVisibility = 8;
      }
    }
    // On a full pass bannerPager gets its adapter before its banner list, whereas topBannerPager
    // below receives its list before its adapter.
    if ((dirtyFlags & 0x101L) != 0) {
      ConfigLayoutBinder.bindAdapter(bannerPager, bannerAdapter);
    }
    if ((dirtyFlags & 0x120L) != 0) {
      ConfigLayoutBinder.bindBanners(bannerPager, banners);
      bannerIndicator.setVisibility(bannerIndicatorVisibility);
    }
    if ((dirtyFlags & 0x102L) != 0) {
      topBannerIndicator.setVisibility(topBannerIndicatorVisibility);
      ConfigLayoutBinder.bindBanners(topBannerPager, topBanners);
    }
    if ((dirtyFlags & 0x108L) != 0) {
      goodsRecycler.setAdapter(goodsAdapter);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      ConfigLayoutBinder.bindGoods(goodsRecycler, goods);
    }
    if ((dirtyFlags & 0x140L) != 0) {
      ConfigLayoutBinder.bindAdapter(topBannerPager, topBannerAdapter);
    }
  }

  /**
   * True while any dirty bit, including the full-refresh bit, is still waiting for
   * executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  /** This binding declares no settable variables. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }
}
