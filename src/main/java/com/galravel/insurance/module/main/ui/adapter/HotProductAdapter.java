/*
 * Binds hot product entries into cells with an image, a title, a price and a unit, building the
 * image URL with ImageUrlHelper. The price and unit text are set on every bind and then shown or
 * hidden together according to showPrice.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;
import android.view.View;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

public class HotProductAdapter extends BaseQuickAdapter<HomeInfo.ProductBean.ProductData, BaseViewHolder> {

    /**
     * Chooses between VISIBLE and INVISIBLE for the price and unit views. INVISIBLE keeps their
     * space in the layout.
     */
    private boolean showPrice;


    protected HotProductAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.ProductBean.ProductData item) {
        SimpleDraweeView itemView = helper.getView(R.id.sdv_hotpro);
        itemView.setImageURI(Uri.parse(ImageUrlHelper.getImageUrl(item.getHotImage())));

        helper.setText(R.id.productName,item.getTitle())
                .setText(R.id.tv_money,item.getPrice())
                .setText(R.id.tv_suffix,item.getUnit());

        int visable = showPrice? View.VISIBLE : View.INVISIBLE;
        helper.getView(R.id.tv_money).setVisibility(visable);
        helper.getView(R.id.tv_suffix).setVisibility(visable);
    }
}
