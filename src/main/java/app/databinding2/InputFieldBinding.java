/*
 * Binds a labelled input row. The setters for text, max length, icon, label and hint each store
 * the value, set a dirty bit, notify a property id and request a rebind. executeBindings then
 * pushes the marked values into the EditText and the label. A text watcher, attached on a full
 * refresh, turns each edit back into setText, which notifies id 30, the id IdentityInfoBinding
 * listens for on its address row. setEnabled bypasses this path and changes focusability at once.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minofen.anlanbao.R;

/**
 * 输入框 DataBinding
 */

public class InputFieldBinding extends AbstractInputFieldBinding {
    /**
     * Makes the input box editable or not; a row that is not editable still shows its value and
     * still takes clicks (the picker rows open their dialog on a click).
     */
    @Override
    public void setEnabled(boolean z) {
        // Applied directly rather than through the dirty flags, so it takes effect before the next
        // rebind, and a full refresh does not reapply it.
        this.enabled = z;
        this.inputField.setFocusable(z);
        this.inputField.setFocusableInTouchMode(z);
    }

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots: 0 is the root, 1 the label, 2 the edit box, and 3 and 4 the two id-mapped views
     * below.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.divider, 3);
        viewsWithIds.put(R.id.submitCaptch, 4);
    }

    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private final ConstraintLayout rootLayout;
    /**
     * Reads the edit box's text and stores it through setText, so the text field tracks typing and
     * listeners on property 30 hear of it.
     */
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inputFieldGetText = TextViewBindingAdapter.getTextString(inputField);
            InputFieldBinding currentObject = InputFieldBinding.this;
            boolean bindingNotNull = (currentObject != null);
            if (bindingNotNull) {
                currentObject.setText(inputFieldGetText);
            }
        }
    };


    /**
     * Bits: 0x1 is text, 0x2 maxLength, 0x4 icon, 0x10 label, 0x20 hint and 0x40 full refresh.
     * Every mask in executeBindings includes 0x40.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (EditText) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.inputField.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first full bind, which also attaches the text watcher.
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
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int inputFieldSetMaxLength = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.text;
        int maxLength = this.maxLength;
        Drawable icon = this.icon;
        String label = this.label;
        String hint = this.hint;
        boolean maxLengthZero = (dirtyFlags & 0x42L) != 0;
        // Example: setMaxLength(60), as IdentityInfoBinding does for its address row, gives a
        // limit of 60. Rows never given a max length keep 0 and get 100.
        if ((dirtyFlags & 0x42L) != 0) {

            maxLengthZero = maxLength == 0;
            if ((dirtyFlags & 0x42L) != 0) {
                if (maxLengthZero) {

                    dirtyFlags |= 0x100L;
                } else {

                    dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // a max length of 0 falls back to 100
            inputFieldSetMaxLength = maxLengthZero ? 100 : maxLength;
        }

        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.inputField, icon);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.inputField.setHint(hint);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.inputField, inputFieldSetMaxLength);
        }
        // Typed text is written back here too. TextViewBindingAdapter.setText leaves the view
        // alone when the content already matches, so echoing the edit does not loop.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, text);
        }
        // The watcher is attached only on a full refresh, with null before, on and after
        // callbacks, so textWatcher alone is told of changes.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

}
