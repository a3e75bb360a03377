/*
 * Binds a PageConfig and a Spannable to a sign page layout. setPageConfig sets bit 0x1,
 * setSpannable sets bit 0x2 and invalidateAll sets bit 0x8. executeBindings writes the tip when
 * any 0x9 bit is set and the title when any 0xa bit is set. The flags are shared between the
 * setters and the pass and guarded by this object's lock.
 */
package app.databinding2;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.sign.entry.PageConfig;
import com.minofen.anlanbao.R;

public class SignPageBindingImpl extends SignPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Slots 3 to 8 are found by id. Slots 1 and 2 come from binding tags, and slot 0 is the
        // root ConstraintLayout.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.labelText, 3);
        mViewsWithIds.put(R.id.nameTextView, 4);
        mViewsWithIds.put(R.id.certTextView, 5);
        mViewsWithIds.put(R.id.readCheck, 6);
        mViewsWithIds.put(R.id.text1, 7);
        mViewsWithIds.put(R.id.button, 8);
    }

    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public SignPageBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, mIncludes, mViewsWithIds));
    }

    private SignPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Through SignPageBinding, slot 2 becomes titleText and slot 1 becomes tipText.
        super(bindingComponent, root, 0
                , (TextView) bindings[2], (Button) bindings[8], (EditText) bindings[5], (TextView) bindings[3],
                (TextView) bindings[1], (EditText) bindings[4], (CheckBox) bindings[6], (TextView) bindings[7]);

        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tipText.setTag(null);

        setRootTag(root);
        // 多绑定
        invalidateAll();
    }

    public void setPageConfig(@Nullable PageConfig pageConfig) {
        this.mPageConfig = pageConfig;
        synchronized (this) {
            // Bit 0x1 lies only in the 0x9 mask, so a new page config rewrites just the tip.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setSpannable(@Nullable Spannable spannable) {
        this.mSpannable = spannable;
        synchronized (this) {
            // Bit 0x2 lies only in the 0xa mask, so a new spannable rewrites just the title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 多绑定
        synchronized (this) {
            // 8 lies in both the 0x9 and the 0xa masks, so a full invalidation rewrites both the
            // title and the tip.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so that a setter running during this pass keeps
            // its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field pageConfig
        PageConfig pageConfig = mPageConfig;
        // field spannable
        Spannable spannable = mSpannable;

        String fieldTip = null;
        // Example: after setPageConfig the flags are 0x1; 0x1 & 0x9 is nonzero, so the tip is
        // read, while 0x1 & 0xa is 0, so the title is left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null pageConfig leaves fieldTip null, which clears the tip text below.
            if (pageConfig != null) {
                // read pageConfig.tip
                fieldTip = pageConfig.getTip();
            }
            // Bits 0x10 and 0x20 are set only in the local copy and fall outside both masks tested
            // below.
            if ((dirtyFlags & 0x9L) != 0) {
                // record whether pageConfig is set
                if (pageConfig == null) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, spannable);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tipText, fieldTip);
        }
    }
}
