/*
 * Binds a GoodsEntry to a goods list item. setGoods stores the entry, marks it dirty and schedules
 * a rebind; a later executeBindings copies the entry's insurer name into nameView. The constructor
 * maps eleven view slots, hands them to the parent and requests a first full bind. The dirty-flag
 * word, shared by the setter and executeBindings, decides which work each pass does.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

/**
 * 商品item DataBinding
 */

public class GoodsItemBinding extends AbstractGoodsItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps layout view ids to slots 2 to 10 of the bindings array. Slot 0 is the root, and slot 1,
     * the name view, has no entry here.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cover_layout, 2);
        viewsWithIds.put(R.id.cover, 3);
        viewsWithIds.put(R.id.hotTagTextView, 4);
        viewsWithIds.put(R.id.productNameText, 5);
        viewsWithIds.put(R.id.detailTextView, 6);
        viewsWithIds.put(R.id.tagLayout, 7);
        viewsWithIds.put(R.id.priceTextView, 8);
        viewsWithIds.put(R.id.unitTextView, 9);
        viewsWithIds.put(R.id.promotionalTextView, 10);
    }

    public GoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks goods as changed and 0x2 requests a full refresh. The word starts with every
     * bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setGoods(GoodsEntry goods) {
        this.Goods = goods;
        // The lock lets a setter on another thread add its bit without losing it while
        // executeBindings takes and clears the word.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the id that setVariable maps to goods.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    private GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (SimpleDraweeView) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[9]);
        // Clears the binding tag that mapBindings used to locate this view, as is done for the
        // root below.
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
            // Assigns rather than ORs, because 0x2 alone already satisfies every mask that
            // executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String goodsInsurerName = null;

        GoodsEntry goodsEntry = this.Goods;

        // Mask 0x3 covers a new goods entry or a full refresh. With goods null, the name view is
        // given null text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (goodsEntry != null) {
                // read goods.insurerName
                goodsInsurerName = goodsEntry.getInsurerName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, goodsInsurerName);
        }
    }

    /** Sets a variable by its BR id: 12 = goods. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 12) {
            setGoods((GoodsEntry) variable);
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
