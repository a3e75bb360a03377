/*
 * Concrete binding for the search layout, which has no variables. Four ids map to slots 1 to 4
 * around a FrameLayout root in slot 0. The constructor passes the cast slots to the base in its
 * parameter order, then requests a first rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

 public class SearchAllBinding extends AbstractSearchAllBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(com.minofen.anlanbao.R.id.ll_SearchHistory, 1);
    viewsWithIds.put(com.minofen.anlanbao.R.id.iv_SearchHistory_Delete, 2);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rv_SearchAll_History, 3);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rv_SearchAll, 4);
  }
  // views
  private final android.widget.FrameLayout mboundView0;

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
    // no variables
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

    public SearchAllBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private SearchAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order differs from slot order: bindings[2] (iv_SearchHistory_Delete) comes first,
    // and the two RecyclerViews arrive as slot 4, then slot 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    // The root is cast from slot 0 and its tag cleared, the same handling ContactUsBinding and
    // CustomerBinding give their roots.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
      invalidateAll();
  }
}
