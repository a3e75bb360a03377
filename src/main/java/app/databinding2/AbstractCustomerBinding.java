/*
 * Base binding for the customer layout; its constructor takes thirteen views but forwards only the
 * binding component, root and local field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

 public abstract class AbstractCustomerBinding extends ViewDataBinding {
  /**
   * The parameter order is the order in which CustomerBinding passes its slot casts, so reordering
   * here means reordering there.
   */
  protected AbstractCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout flSearch, ImageView ivAdd, NestedScrollView layNsv, LinearLayout llBirthday
      , LinearLayout llKeyAttention, RelativeLayout rlAddLabel, RelativeLayout rlTotalCustomer
      , RecyclerView rvCustomer, View searchcustomer, TextView tvAddLabel, TextView tvAttentionNum
      , TextView tvBirthdayNum, TextView tvCustomerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
