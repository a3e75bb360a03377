package app.databinding2;

import android.content.res.Resources;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.main.ui.adapter.ConfigLayoutBinder;
import com.galravel.insurance.module.sign.entry.PageConfig;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout;
import com.minofen.anlanbao.R;

import java.util.List;

/**
 * Binds a PageConfig and a Spannable to a sign item layout. setPageConfig sets bit 0x1,
 * setSpannable sets bit 0x2 and invalidateAll sets bit 0x10; executeBindings then uses these bits
 * to decide which views to write. The page config drives the tip text and the list handed to
 * ConfigLayoutBinder.bindItems, and the spannable drives the title. All flag reads and writes go
 * through this object's lock.
 */
public class SignItemBindingImpl extends SignItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Only readCheck and button are found by id. Slots 1 to 3 come from the layout's binding
        // tags, and slot 0 is the root NestedScrollView.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.readCheck, 4);
        mViewsWithIds.put(R.id.button, 5);
    }

    // views
    private final NestedScrollView scrollView;

    private long dirtyFlags = -1L;

    public SignItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, mIncludes, mViewsWithIds));
    }

    private SignItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Through SignItemBinding, slot 3 becomes titleText, slot 1 becomes tipText and slot 2
        // becomes itemLayout.
        super(bindingComponent, root, 0, (Button) bindings[5], (TextView) bindings[3], (TextView) bindings[1],
                (ItemConfigLayout) bindings[2], (CheckBox) bindings[4]);

        this.titleText.setTag(null);

        this.tipText.setTag(null);
        this.itemLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void bindResources(@Nullable Resources resources) {
    }

    public void bindApplyInfo(@Nullable SignApplyInfoRequestBody applyInfo) {
    }

    public void setPageConfig(@Nullable PageConfig pageConfig) {
        this.mPageConfig = pageConfig;
        synchronized (this) {
            // Bit 0x1 lies only in the 0x11 mask, so a new page config updates the items and the
            // tip but not the title.
            dirtyFlags |= 0x1L;
        }
        // 22 is the property id reported for the page config.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setSpannable(@Nullable Spannable spannable) {
        this.mSpannable = spannable;
        synchronized (this) {
            // Bit 0x2 lies only in the 0x12 mask, so a new spannable rewrites just the title.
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
        // 多个变量
        synchronized (this) {
            // 0x10 lies in both the 0x11 and the 0x12 masks, so a full invalidation rewrites the
            // title, the tip and the items.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so that a bit set by a setter during this pass
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field pageConfig
        PageConfig pageConfig = mPageConfig;
        // field spannable
        Spannable spannable = mSpannable;

        String fieldTip = null;
        List<String> fieldItems = null;
        // Example: after setSpannable alone the flags are 0x2, and 0x2 & 0x11 is 0, so pageConfig
        // is not read and the tip and items stay as they were.
        if ((dirtyFlags & 0x11L) != 0) {
            // When pageConfig is null, both the tip and the items stay null and are still passed
            // on below, which clears the tip text and hands null to bindItems.
            if (pageConfig != null) {
                // read pageConfig.tip
                fieldTip = pageConfig.getTip();
                fieldItems = pageConfig.getItems();
            }
            // Bits 0x20 and 0x40 are set only in the local copy and lie outside both masks tested
            // below, so they do not change which views update.
            if ((dirtyFlags & 0x11L) != 0) {
                // record whether pageConfig is set
                if (pageConfig == null) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            ConfigLayoutBinder.bindItems(itemLayout, fieldItems);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, spannable);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.tipText, fieldTip);
        }
    }
}
