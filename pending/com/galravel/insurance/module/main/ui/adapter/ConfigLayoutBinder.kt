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
fun ViewPager.bindAdapter(adapter: PagerAdapter) {
    this.adapter = adapter
}

/**
 * Only takes effect when the pager's adapter is a ViewPagerAdapter. Otherwise the list is dropped,
 * so "bind:adapter" has to be set before data arrives.
 */
@BindingAdapter("bind:data")
fun ViewPager.updateData(list: List<BannerInfo>?) {
    if (adapter is ViewPagerAdapter) {
        (adapter as ViewPagerAdapter).setBanners(list)
    }
}

@Suppress("UNCHECKED_CAST")
@BindingAdapter("bind:data")
fun RecyclerView.setData(list: List<Any>?) {
    if (adapter is DataBindingAdapter<*>) {
        (adapter as DataBindingAdapter<Any>).accept(list)
    }
    // Runs for any attached adapter, even when it is not a DataBindingAdapter and so got no new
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
    itemConfigs = SignFieldConfigs.filterFieldConfigs(list)
}
