/*
 * Holds a product row's data binding and a Broccoli placeholder controller. The constructor binds
 * the row view and registers the cover, name, company, detail, tag and price views with
 * PlaceholderHelper, using place_holder_color. Callers can then show or clear placeholders through
 * getPlaceholder and fill in the real content through getBinding.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.util.PlaceholderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

import app.databinding2.AbstractGoodsItemBinding;
import me.samlss.broccoli.Broccoli;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    private final Broccoli placeholder;
    private AbstractGoodsItemBinding binding;

    public ProductViewHolder(View itemView) {
        super(itemView);
        this.placeholder = new Broccoli();
        // DataBindingUtil.bind needs a view inflated from a data-binding layout, and the cast
        // expects that layout to generate AbstractGoodsItemBinding.
        this.binding = (AbstractGoodsItemBinding) DataBindingUtil.bind(itemView);
        Broccoli controller = this.placeholder;
        SimpleDraweeView cover = (SimpleDraweeView) itemView.findViewById(R.id.cover);
        TextView productNameText = (TextView) itemView.findViewById(R.id.productNameText);
        TextView companyText = (TextView) itemView.findViewById(R.id.companyText);
        TextView detailTextView = (TextView) itemView.findViewById(R.id.detailTextView);
        LinearLayout tagLayout = (LinearLayout) itemView.findViewById(R.id.tagLayout);
        TextView priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);
        PlaceholderHelper.addPlaceholders(controller, R.color.place_holder_color, new View[]{cover, productNameText, companyText, detailTextView, tagLayout, priceTextView});
    }

    public final Broccoli getPlaceholder() {
        return this.placeholder;
    }

    public final AbstractGoodsItemBinding getBinding() {
        return this.binding;
    }
}
