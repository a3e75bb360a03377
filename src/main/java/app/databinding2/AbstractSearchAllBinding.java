/*
 * Base binding for the search layout; the constructor takes one ImageView, one LinearLayout and
 * two RecyclerViews but passes only the component, root and field count on to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

 public abstract class AbstractSearchAllBinding extends ViewDataBinding {
  protected AbstractSearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivSearchHistoryDelete, LinearLayout llSearchHistory, RecyclerView rvSearchAll,
      RecyclerView rvSearchAllHistory) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
