/*
 * Abstract binding for the home screen layout; it receives every mapped view in a fixed parameter
 * order. The constructor passes only the binding component, the root and the local field count on
 * to ViewDataBinding and stores none of the view arguments, so no field on this type exposes them.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.ui.widget.HomeChoiceView;
import com.galravel.insurance.module.main.ui.widget.HomeRecommendView;
import com.galravel.insurance.module.main.ui.widget.MarqueeView;
import com.galravel.insurance.widget.banner.RecyclerViewBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public abstract class HomeBinding extends ViewDataBinding {

    /**
     * This parameter order is the contract with HomeBindingImpl, which fills each argument from a
     * numbered slot; reordering here needs the same change there.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MarqueeView marqueeView, LinearLayout choice, LinearLayout hot, RecyclerView hotProduct, NestedScrollView laynsv,
                          HomeChoiceView layoutChoice, LinearLayout llproductmore, LinearLayout llpropaganda, HomeRecommendView layoutReco, PullToRefreshScrollView ptrScrollView
            , LinearLayout recommmend, RelativeLayout relativeLayout, RecyclerViewBanner rvBanner, RecyclerView rvMenu, SimpleDraweeView sdvChoice, SimpleDraweeView sdvEye, SimpleDraweeView sdvNextpage, SimpleDraweeView sdvPro, SimpleDraweeView sdvPropaganda, SimpleDraweeView sdvRecommmend, TextView tvChoice, TextView tvHotPro, TextView tvProductMore, TextView tvRecommmend) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
