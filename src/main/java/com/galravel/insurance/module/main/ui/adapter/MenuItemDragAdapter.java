/*
 * Draggable menu grid of ToolIconData items with an optional add-hint cell at the end.
 * getItemCount adds that cell while showAddHint is set and the data holds fewer than maxCount
 * items. getItemViewType gives the cell type 2, so convert only shows its hint. Real items are
 * type 1, with a name, a logo and a delete handle that is visible in edit mode. Both setters
 * rebind the whole list.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ImageUrlHelper;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

import java.util.List;

public class MenuItemDragAdapter extends BaseItemDraggableAdapter<ToolIconData, BaseViewHolder> {

    /**
     * Shared by every instance, and the constructor can only lower it. Once one adapter sets 5,
     * later ones cannot raise it back to 7.
     */
    public static int maxCount = 7;

    private boolean editing = false;

    private boolean showAddHint = false;

    public MenuItemDragAdapter(int maxCount, List<ToolIconData> data) {
        super(R.layout.item_menu_draggable_view, data);
        if (maxCount < MenuItemDragAdapter.maxCount) {
            MenuItemDragAdapter.maxCount = maxCount;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolIconData item) {
        // Type 1 is a real item, and clicks on its handle are reported through the child-click
        // listener.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_channel_name, item.getName())
                    .setImageResource(R.id.iv_handle, R.mipmap.item_tool_del)
                    .setVisible(R.id.iv_handle, editing)
                    .setVisible(R.id.iv_addHint, false)
                    .addOnClickListener(R.id.iv_handle);
            SimpleDraweeView draweeView = helper.getView(R.id.iv_channel_logo);
            Uri uri = Uri.parse(ImageUrlHelper.getImageUrl(item.getIcon()));
            draweeView.setImageURI(uri);
        } else {
            // Only the hint view of the add-hint cell is set.
            helper.setVisible(R.id.iv_addHint, showAddHint);

        }

    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // one extra slot for the add hint while below the limit
        if (count < maxCount && showAddHint) {
            // Example: with maxCount 7, 5 items and the hint on, the count is 6. With 7 items it
            // stays 7.
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // type 2 is the trailing add-hint slot
        if (position == getData().size() && position != maxCount) {
            return 2;
        }
        return 1;
    }

    public void setShowAddHint(boolean showAddHint) {
        this.showAddHint = showAddHint;
        notifyDataSetChanged();
    }

    public boolean getEditing() {
        return editing;
    }
}
