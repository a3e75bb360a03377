/*
 * Binds ToolIconData items into item_menu_draggable_view cells, each with a name, a logo loaded
 * from a URL and a handle icon that is visible only in edit mode. Clicks on iv_handle reach the
 * host through the base adapter's child-click listener.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

import java.util.List;

public class AllMenuAdapter extends BaseQuickAdapter<ToolIconData, BaseViewHolder> {

    private boolean editMode = false;

    public AllMenuAdapter(List<ToolIconData> data) {
        super(R.layout.item_menu_draggable_view, data);
    }

    /**
     * Rebinds every cell so that each handle's visibility follows the new flag.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolIconData item) {
        // Selected items show item_select on the handle, others item_add.
        int resId = item.isSelect() ? R.mipmap.item_select : R.mipmap.item_add;
        helper.setText(R.id.tv_channel_name, item.getName())
                .setImageResource(R.id.iv_handle, resId)
                .setVisible(R.id.iv_handle, editMode)
                .addOnClickListener(R.id.iv_handle);
        SimpleDraweeView draweeView = helper.getView(R.id.iv_channel_logo);
        // ImageUrlHelper turns the icon value into a full URL before the Fresco view loads it.
        Uri uri = Uri.parse(ImageUrlHelper.getImageUrl(item.getIcon()));
        draweeView.setImageURI(uri);
    }
}
