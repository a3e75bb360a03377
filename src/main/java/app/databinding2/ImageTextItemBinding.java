/*
 * Binds an image Uri and a caption to a row that holds an ImageView and a TextView. Each setter
 * stores its value, sets its dirty bit and requests a rebind; a later executeBindings writes only
 * the views whose bits are set. With no included layouts and no id-mapped views, slots 0 to 2 hold
 * the root, image and text views.
 */
package app.databinding2;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImageTextItemBinding extends AbstractImageTextBinding {


    private final ImageView imageView;
    private final TextView textView;

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private final LinearLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;


    /**
     * Bits: 0x1 is imageUri, 0x2 is text and 0x4 is full refresh.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies both masks in executeBindings, so a full refresh rewrites both
            // the image and the text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setter racing this pass leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Uri imageUri = this.imageUri;
        String text = this.text;
        // Example: after setText alone the word is 0x2, so 0x6 matches and only the caption is
        // rewritten. 0x5 does not match, so the image is left as it is.
        boolean textChanged = (dirtyFlags & 0x6L) != 0;

        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageUri(this.imageView, imageUri);
        }
        if (textChanged) {
            TextViewBindingAdapter.setText(textView, text);
        }
    }

    /** Sets a variable by its BR id: 25 = imageUri, 27 = text. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The casts are unchecked, so a value of another type for id 25 or 27 throws
        // ClassCastException.
        if (variableId == 25) {
            setImageUri((Uri) variable);
            return true;
        }
        if (variableId == 27) {
            setText((String) variable);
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
