package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the generated activity layout binding; subclasses supply the views found by id.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
	/**
	 * The view parameters are the views with an id in the binding layout; they are only
	 * accepted here and passed on by the generated subclass.
	 */
	protected BaseLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout actionbarAreaView, LinearLayout headerView, FrameLayout mainWrapper, RelativeLayout messageAreaView, FrameLayout pageAreaView, RelativeLayout sidebarAreaView, ProgressBar spinnerAreaView, ImageView titleBackView, TextView titleTextView) {
		// The view arguments are not stored here, so only the subclass can reach them.
		super(bindingComponent, root, localFieldCount);
	}
}
