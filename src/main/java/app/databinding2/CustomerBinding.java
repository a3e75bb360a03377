/*
 * Concrete binding for the customer layout, which declares no variables. Thirteen ids map to slots
 * 2 to 14, the RelativeLayout root sits in slot 0 and a LinearLayout in slot 1. The constructor
 * casts each slot into the base constructor's parameter order. A single dirty bit, set by
 * invalidateAll and cleared by executeBindings, is all the state it keeps.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

 public class CustomerBinding extends AbstractCustomerBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slot 1 has no id entry here, yet the constructor reads bindings[1] and clears its tag in the
   * same way as the root's.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(com.minofen.anlanbao.R.id.searchcustomer, 2);
    viewsWithIds.put(com.minofen.anlanbao.R.id.lay_nsv, 3);
    viewsWithIds.put(com.minofen.anlanbao.R.id.ll_KeyAttention, 4);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_AttentionNum, 5);
    viewsWithIds.put(com.minofen.anlanbao.R.id.ll_birthday, 6);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_birthdayNum, 7);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rl_totalCustomer, 8);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_customerNumber, 9);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rv_customer, 10);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rl_addLabel, 11);
    viewsWithIds.put(com.minofen.anlanbao.R.id.iv_add, 12);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_addLabel, 13);
    viewsWithIds.put(com.minofen.anlanbao.R.id.fl_search, 14);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;
  private final android.widget.LinearLayout dynamicTextView;

  private long dirtyFlags = -1;

  // the layout has no bound variables, so binding only clears the dirty flags
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

    public CustomerBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at 0, the unlisted LinearLayout at 1 and the thirteen ids at 2 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
  }

  private CustomerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example of the reordering: fl_search in slot 14 comes first as flSearch, and searchcustomer
    // in slot 2 is passed as a plain View in ninth place.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.ImageView) bindings[12]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.dynamicTextView = (android.widget.LinearLayout) bindings[1];
    this.dynamicTextView.setTag(null);
    // setRootTag runs after the fields are set and before invalidateAll, so the root points back
    // to this binding before the first rebind is requested.
    setRootTag(root);
      invalidateAll();
  }
}
