/*
 * Concrete goods binding: setAdapter and setGoods store a value, set dirty bit 0x8 or 0x10,
 * announce the change and schedule a rebind, and executeBindings later applies whichever bits are
 * set to recyclerView. invalidateAll sets bit 0x100, which both masks in executeBindings include,
 * so a full pass sets the adapter first and then binds the goods list. setVariable routes the
 * generic ids 11 and 10 to the same setters.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.ConfigLayoutBinder;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;
import com.minofen.anlanbao.R;

import java.util.List;

public class HomeGoodsBindingImpl extends HomeGoodsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 27 of the 28-entry binding array are found by id; slots 0, 1 and 2 are the tagged
   * root layout, the frame and the goods list.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.empty_goods, 3);
    sViewsWithIds.put(R.id.lay_nsv, 4);
    sViewsWithIds.put(R.id.banner, 5);
    sViewsWithIds.put(R.id.menuViewPager, 6);
    sViewsWithIds.put(R.id.ll_hot, 7);
    sViewsWithIds.put(R.id.tv_recommmend, 8);
    sViewsWithIds.put(R.id.more_product, 9);
    sViewsWithIds.put(R.id.iv_more_product, 10);
    sViewsWithIds.put(R.id.ll_selector, 11);
    sViewsWithIds.put(R.id.type_insurance, 12);
    sViewsWithIds.put(R.id.iv_insurance_type, 13);
    sViewsWithIds.put(R.id.name_company, 14);
    sViewsWithIds.put(R.id.iv_name_company, 15);
    sViewsWithIds.put(R.id.ll_top_search, 16);
    sViewsWithIds.put(R.id.edt_home_top_search, 17);
    sViewsWithIds.put(R.id.iv_top_Message, 18);
    sViewsWithIds.put(R.id.ll_top_hot, 19);
    sViewsWithIds.put(R.id.tv_top_recommmend, 20);
    sViewsWithIds.put(R.id.more_top_product, 21);
    sViewsWithIds.put(R.id.iv_top_more_product, 22);
    sViewsWithIds.put(R.id.ll_top_selector, 23);
    sViewsWithIds.put(R.id.type_top_insurance, 24);
    sViewsWithIds.put(R.id.iv_insurance_type_top, 25);
    sViewsWithIds.put(R.id.name_top_company, 26);
    sViewsWithIds.put(R.id.iv_name_top_company, 27);
  }

  // views
  private final RelativeLayout mboundView0;

  /**
   * Held only so that its tag can be cleared once the bindings are mapped.
   */
  private final FrameLayout mboundView1;

  /**
   * The constructor's invalidateAll overwrites this initial all-ones value with 0x100.
   */
  private long mDirtyFlags = -1;

  public HomeGoodsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private HomeGoodsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[5]
        , (android.widget.EditText) bindings[17]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[22]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[23]
        , (com.galravel.insurance.widget.HomeTabViewPager) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[26]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[24]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setGoods(List<GoodsEntry> Goods) {
    // The field is written before the bit is set under the lock, so a pass that sees 0x10 reads
    // the new list.
    this.mGoods = Goods;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Notifies listeners with id 10, the same id that setVariable maps to goods.
    notifyPropertyChanged(10);
    // Scheduling instead of binding at once lets several setter calls share one pass: calling
    // setAdapter and then setGoods leaves 0x18 in the flags, and a single executeBindings sets the
    // adapter and then binds the list.
    super.requestRebind();
  }

  @Override
  public void setAdapter(GoodsAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GoodsAdapter adapter = mAdapter;
    List<GoodsEntry> goods = mGoods;
    // 0x108 matches an adapter change or a full refresh, so a goods change alone (0x10) does not
    // reset the adapter.
    if ((dirtyFlags & 0x108L) != 0) {
      recyclerView.setAdapter(adapter);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      ConfigLayoutBinder.bindGoods(recyclerView, goods);
    }
  }

  /** Sets a variable by its BR id: 11 = adapter, 10 = goods. */
  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, which tells the caller the variable does not belong to this
    // layout; a value of the wrong type makes the cast throw ClassCastException, while the List
    // cast checks only that the value is a List.
    if (variableId == 11) {
      setAdapter((GoodsAdapter) variable);
      return true;
    }
    if (variableId == 10) {
      setGoods((List<GoodsEntry>) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }
}
