/*
 * Binds a layout whose root is a RelativeLayout and which has nine views with ids. The public
 * constructor collects the view tree into a ten-slot array using the indices in viewsWithIds, and
 * the private constructor casts each slot to the typed parameter the base class expects. No
 * variables or observable fields are bound, so dirtyFlags only records whether a rebind is
 * pending. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minofen.anlanbao.R;

public class ActivityLayoutBinding extends BaseLayoutBinding {
	
	// Included layouts
	private static final ViewDataBinding.IncludedLayouts includes = null;
	
	/**
	 * Slots 1 to 9 belong to these ids, and slot 0 is left for the root view.
	 */
	private static final SparseIntArray viewsWithIds;
	
	static {
		// maps each view id to its index in the "bindings" array
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.pageArea, 1);
		viewsWithIds.put(R.id.messageArea, 2);
		viewsWithIds.put(R.id.actionbarArea, 3);
		viewsWithIds.put(R.id.header, 4);
		viewsWithIds.put(R.id.titleText, 5);
		viewsWithIds.put(R.id.titleBack, 6);
		viewsWithIds.put(R.id.mainWrapper, 7);
		viewsWithIds.put(R.id.sidebarArea, 8);
		viewsWithIds.put(R.id.spinnerArea, 9);
		
	}
	
	/**
	 * Starts at -1, with all bits set, so a new binding counts as pending until executeBindings
	 * clears it.
	 */
	private long dirtyFlags = -1;
	
	private final RelativeLayout rootLayout;
	
	/**
	 * Collects the 10 views of the layout into an array and passes it to the private constructor.
	 */
	public ActivityLayoutBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
	}
	
	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0x0;
		}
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
		synchronized (this) {
			dirtyFlags = 0x1;
		}
		requestRebind();
	}
	
	private ActivityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast must match the slot numbers in viewsWithIds. For example, slot 3 is
		// actionbarArea and is passed first as a LinearLayout, so changing the map without
		// changing these casts would throw ClassCastException.
		super(bindingComponent, root, 0,
				(LinearLayout) bindings[ 3],
				(LinearLayout) bindings[ 4],
				(FrameLayout) bindings[ 7],
				(RelativeLayout) bindings[ 2],
				(FrameLayout) bindings[ 1],
				(RelativeLayout) bindings[ 8],
				(ProgressBar) bindings[ 9],
				(ImageView) bindings[ 6],
				(TextView) bindings[ 5]);
		
		// index 0 is the layout's root view
		rootLayout = (RelativeLayout) bindings[ 0];
		// Clears any tag on the root view before setRootTag stores this binding on it.
		rootLayout.setTag(null);
		
		setRootTag(root);
		// Marks the binding dirty and schedules its first rebind.
		invalidateAll();
	}

  /** This binding declares no settable variables. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }
}
