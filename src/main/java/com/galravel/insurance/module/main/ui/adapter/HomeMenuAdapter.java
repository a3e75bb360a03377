/*
 * Binds ToolIconData into home menu cells. ImageUrlHelper turns the icon into a full URL for the
 * Fresco view, and the name goes into tv_menu. The protected constructor passes layout id 0 to the
 * base class.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

public class HomeMenuAdapter extends BaseQuickAdapter<ToolIconData, BaseViewHolder> {

    protected HomeMenuAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolIconData item) {
        SimpleDraweeView draweeView =  helper.getView(R.id.sdv_menu);
        Uri uri = Uri.parse(ImageUrlHelper.getImageUrl(item.getIcon()));
        draweeView.setImageURI(uri);
        helper.setText(R.id.tv_menu,item.getName());
    }
}
