/*
 * Base binding for a goods item: of the ten views its constructor receives, it keeps only nameView
 * and thumbnail, as public final fields that callers can read. The Goods field backs getGoods and
 * is written by whichever subclass implements setGoods.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.facebook.drawee.view.SimpleDraweeView;

 public abstract class AbstractGoodsItemBinding extends ViewDataBinding {
  protected AbstractGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView nameView, SimpleDraweeView thumbnail, ConstraintLayout rootLayout, TextView
      priceText, TextView originPriceText, TextView salesText, TextView tagText, TextView
      extraText, LinearLayout descriptionLayout, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.thumbnail = thumbnail;
  }
  public abstract void setGoods(GoodsEntry goods);
    public com.galravel.insurance.module.main.bean.GoodsEntry getGoods() {
      return Goods;
  }
  
  protected GoodsEntry Goods;
    public final TextView nameView;
    public final SimpleDraweeView thumbnail;
}
