// The binding classes call these as static methods of ConfigLayoutBinder.
@file:JvmName("ConfigLayoutBinder")

package com.galravel.insurance.module.main.ui.adapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout
import com.galravel.insurance.module.sign.ui.activity.SignFieldConfigs
import com.facebook.drawee.view.SimpleDraweeView

@BindingAdapter("bind:adapter")
fun ViewPager.bindAdapter(adapter: PagerAdapter?) {
    this.adapter = adapter
}

/**
 * Only takes effect when the pager's adapter is a BannerAdapter. Otherwise the list is dropped,
 * so "bind:adapter" has to be set before data arrives.
 */
@BindingAdapter("bind:data")
fun ViewPager.updateData(list: List<BannerInfo>?) {
    if (adapter is BannerAdapter) {
        (adapter as BannerAdapter).setBanners(list)
    }
}

@Suppress("UNCHECKED_CAST")
@BindingAdapter("bind:data")
fun RecyclerView.setData(list: List<Any>?) {
    if (adapter is ListConsumer<*>) {
        (adapter as ListConsumer<Any>).accept(list)
    }
    // Runs for any attached adapter, even when it is not a ListConsumer and so got no new
    // list.
    adapter?.notifyDataSetChanged()
}

@BindingAdapter("bind:actualImageUri")
fun SimpleDraweeView.actualImageUri(uri: String?) {
    this.setImageURI(uri)
}


@BindingAdapter("bind:setItemConfig")
fun ItemConfigLayout.setItemConfig(list: List<String>?) {
    // Only the entries that SignFieldConfigs.filterFieldConfigs keeps are stored.
    itemConfigs = SignFieldConfigs.INSTANCE.filterFieldConfigs(list)
}

// The names the binding classes (app.databinding2) call these binders by.
fun bindBanners(pager: ViewPager, list: List<BannerInfo>?) = pager.updateData(list)

fun bindGoods(recyclerView: RecyclerView, list: List<Any>?) = recyclerView.setData(list)

fun setMessages(recyclerView: RecyclerView, list: List<Any>?) = recyclerView.setData(list)

fun bindItems(layout: ItemConfigLayout, list: List<String>?) = layout.setItemConfig(list)

fun bindImageUrl(view: SimpleDraweeView, uri: String?) = view.actualImageUri(uri)
