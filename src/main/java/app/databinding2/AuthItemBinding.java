/*
 * Concrete binding for the two-line auth item: a LinearLayout root holding a title TextView and a
 * subtitle TextView. Each setter stores a string, sets that string's dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object's lock and writes only
 * the strings whose bits are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

 public class AuthItemBinding extends AbstractAuthItemBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  // views
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.TextView titleView;
  private final android.widget.TextView subtitleView;

  /**
   * Starts with every bit set; the constructor's invalidateAll then sets it to 4, so bindings are
   * pending from construction on.
   */
  private long dirtyFlags = -1;

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 4;
    }
    requestRebind();
  }

    public AuthItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in slot 0 and the two TextViews in slots 1 and 2, with no includes
        // and no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private AuthItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView = (android.widget.TextView) bindings[1];
    this.titleView.setTag(null);
    this.subtitleView = (android.widget.TextView) bindings[2];
    this.subtitleView.setTag(null);
    setRootTag(root);
      invalidateAll();
  }

  // flag 1: title changed, flag 2: subtitle changed, flag 4: full rebind
  @Override
    protected void executeBindings() {
        // Copying the flags and clearing them under the lock means a setter that runs while views
        // are being written sets a fresh bit, which a later pass then picks up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String subtitle = this.subtitle;

        // Masks 5 and 6 each include the full-rebind bit. After invalidateAll (flags 4) both views
        // update; after setTitle alone (flags 1), 1 & 6 is 0, so the subtitle view is left as it
        // is.
        if ((dirtyFlags & 5) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 6) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, subtitle);
        }
    }
  @Override
  public void setTitle(String titleView) {
      this.title = titleView;
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(16);
      super.requestRebind();
  }
  @Override
  public void setSubtitle(String subtitleView) {
      this.subtitle = subtitleView;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(30);
      super.requestRebind();
  }
}
