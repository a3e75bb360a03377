/*
 * Concrete binding for the contact layout, which has no variables. It maps nine view ids to slots
 * 1 to 9, with the ScrollView root in slot 0, casts each slot and passes the results to the base
 * constructor. It tracks a single dirty bit that invalidateAll sets and executeBindings clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

 public class ContactUsBinding extends AbstractContactUsBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * These slot numbers decide where mapBindings puts each view. They must stay unique, above the
   * root's slot 0, and below the slot count passed to mapBindings.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(com.minofen.anlanbao.R.id.bg_ContactUs, 1);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_Save, 2);
    viewsWithIds.put(com.minofen.anlanbao.R.id.rl_phone, 3);
    viewsWithIds.put(com.minofen.anlanbao.R.id.callPhone, 4);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_contact, 5);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_dialPhone, 6);
    viewsWithIds.put(com.minofen.anlanbao.R.id.iv_wechat, 7);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_wechat, 8);
    viewsWithIds.put(com.minofen.anlanbao.R.id.tv_Service_Wechat, 9);
  }
  // views
  private final android.widget.ScrollView mboundView0;

  private long dirtyFlags = -1;

  // the layout has no bound variables, so binding only clears the dirty flags
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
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

    public ContactUsBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots cover the root plus the nine ids, one more than the highest slot number, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }

  private ContactUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order. For example,
    // bindings[1] (bg_ContactUs) fills bgContactUs, bindings[4] (callPhone) comes next, and
    // bindings[2] (tv_Save) reaches tvSave in seventh place.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
      invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
