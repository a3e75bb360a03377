/*
 * Base binding for the contact layout. Its constructor accepts the nine views ContactUsBinding
 * pulls from its slots but passes only the binding component, root and local field count to
 * ViewDataBinding, and the class adds no members.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

 public abstract class AbstractContactUsBinding extends ViewDataBinding {
  protected AbstractContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SimpleDraweeView bgContactUs, ImageView callPhone, ImageView ivWechat, RelativeLayout rlPhone
      , TextView tvContact, TextView tvDialPhone, TextView tvSave, TextView tvServiceWechat,
      TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
