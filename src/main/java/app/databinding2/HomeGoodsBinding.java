/*
 * Abstract binding for a goods screen layout that receives twenty-six views but keeps only the tab
 * pager and the goods list, exposed as viewPager and recyclerView. The adapter and goods list are
 * the two bound variables: callers set them through the abstract setters, and the concrete
 * subclass stores them in mAdapter and mGoods and pushes them to recyclerView on the next binding
 * pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;
import com.galravel.insurance.widget.HomeTabViewPager;
import com.youth.banner.Banner;

import java.util.List;

public abstract class HomeGoodsBinding extends ViewDataBinding {
  public final HomeTabViewPager viewPager;

  public final RecyclerView recyclerView;

  protected GoodsAdapter mAdapter;

  protected List<GoodsEntry> mGoods;

  protected HomeGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, EditText edtHomeTopSearch, View emptyGoods, ImageView ivInsuranceType,
      ImageView ivInsuranceTypeTop, ImageView ivMoreProduct, ImageView ivNameCompany,
      ImageView ivNameTopCompany, ImageView ivTopMessage, ImageView ivTopMoreProduct,
      NestedScrollView laySwContent, LinearLayout llHot, LinearLayout llSelector,
      LinearLayout llTopHot, LinearLayout llTopSearch, LinearLayout llTopSelector,
      HomeTabViewPager menuViewPager, TextView moreProduct, TextView moreTopProduct,
      TextView nameCompany, TextView nameTopCompany, RecyclerView rvGoods, TextView tvRecommmend,
      TextView tvTopRecommmend, TextView typeInsurance, TextView typeTopInsurance) {
    super(_bindingComponent, _root, _localFieldCount);
    // The menuViewPager argument is published under the name viewPager, and rvGoods as
    // recyclerView.
    this.viewPager = menuViewPager;
    this.recyclerView = rvGoods;
  }

  public abstract void setAdapter(GoodsAdapter adapter);

  public abstract void setGoods(List<GoodsEntry> goods);
}
