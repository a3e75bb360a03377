/*
 * Maps the home screen layout into a 25-slot view array and hands the views to HomeBinding. It
 * binds no variables, so its dirty flag only tracks whether a pass is pending. invalidateAll sets
 * the flag and schedules a rebind; executeBindings clears it and touches no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.ui.widget.HomeChoiceView;
import com.galravel.insurance.module.main.ui.widget.HomeRecommendView;
import com.galravel.insurance.module.main.ui.widget.MarqueeView;
import com.galravel.insurance.widget.banner.RecyclerViewBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.minofen.anlanbao.R;

public class HomeBindingImpl extends HomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        mIncludes = null;
        mViewsWithIds = new SparseIntArray();
        // Every view except the root is found by id, filling slots 1 to 24; slot 0 holds the root
        // CoordinatorLayout.
        mViewsWithIds.put(R.id.ptr_ScrollView, 1);
        mViewsWithIds.put(R.id.lay_nsv, 2);
        mViewsWithIds.put(R.id.rl_Marquee, 3);
        mViewsWithIds.put(R.id.MarqueeRecycleView, 4);
        mViewsWithIds.put(R.id.rv_menu, 5);
        mViewsWithIds.put(R.id.rv_banner, 6);
        mViewsWithIds.put(R.id.recommmend, 7);
        mViewsWithIds.put(R.id.sdv_recommmend, 8);
        mViewsWithIds.put(R.id.tv_recommmend, 9);
        mViewsWithIds.put(R.id.ll_recommmend, 10);
        mViewsWithIds.put(R.id.choice, 11);
        mViewsWithIds.put(R.id.sdv_choice, 12);
        mViewsWithIds.put(R.id.tv_choice, 13);
        mViewsWithIds.put(R.id.ll_choice, 14);
        mViewsWithIds.put(R.id.hotPro, 15);
        mViewsWithIds.put(R.id.sdv_Pro, 16);
        mViewsWithIds.put(R.id.tv_hotPro, 17);
        mViewsWithIds.put(R.id.sdv_eye, 18);
        mViewsWithIds.put(R.id.hotProRv, 19);
        mViewsWithIds.put(R.id.ll_productMore, 20);
        mViewsWithIds.put(R.id.tv_productMore, 21);
        mViewsWithIds.put(R.id.sdv_nextpage, 22);
        mViewsWithIds.put(R.id.ll_propaganda, 23);
        mViewsWithIds.put(R.id.sdv_propaganda, 24);
    }

    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * Starts with all bits set, so a pass is pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 covers slots 0 through 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, mIncludes, mViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that id in the layout, or construction fails with
        // ClassCastException. The order must also match HomeBinding's parameters.
        super(bindingComponent, root, 0
                , (MarqueeView) bindings[4], (LinearLayout) bindings[11]
                , (LinearLayout) bindings[15], (RecyclerView) bindings[19], (NestedScrollView) bindings[2],
                (com.galravel.insurance.module.main.ui.widget.HomeChoiceView) bindings[14],
                (LinearLayout) bindings[20], (LinearLayout) bindings[23], (com.galravel.insurance.module.main.ui.widget.HomeRecommendView) bindings[10],
                (PullToRefreshScrollView) bindings[1], (LinearLayout) bindings[7], (RelativeLayout) bindings[3],

                (com.galravel.insurance.widget.banner.RecyclerViewBanner) bindings[6], (RecyclerView) bindings[5], (SimpleDraweeView) bindings[12],
                (SimpleDraweeView) bindings[18], (SimpleDraweeView) bindings[22], (SimpleDraweeView) bindings[16]
                , (SimpleDraweeView) bindings[24], (SimpleDraweeView) bindings[8], (TextView) bindings[13],
                (TextView) bindings[17], (TextView) bindings[21],
                (TextView) bindings[9]);

        this.rootLayout =
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag that marked the root, then links the root back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings reporting true until the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value this class uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock ends the pending state. With no variables, there is nothing to
        // write to the views.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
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
