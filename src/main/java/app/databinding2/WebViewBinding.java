/*
 * Abstract binding for a web page layout with a back image, a toolbar layout and a web view. The
 * constructor forwards only the component, the root and the field count, and it stores none of the
 * three views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.webview.ZAWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backImage, RelativeLayout toolBarLayout, com.galravel.insurance.webview.ZAWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
