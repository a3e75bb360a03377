/*
 * Shows one full-size Fresco image view per banner in a ViewPager, with the banners supplied by
 * setBanners. For each page it displays, the pager calls instantiateItem, which maps the page
 * index to a banner through getRealPosition. destroyItem and isViewFromObject then pair each page
 * with the view that instantiateItem returned. Tapping any banner switches the hosting
 * MainActivity to page 1.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.appbasemodule.utils.ZaLog

class BannerAdapter : PagerAdapter(), LoopPageable {
    val errorImageRes: Int = 0
    /**
     * Stays null until setBanners is called, and getRealCount treats null as zero banners.
     */
    private var banners: List<BannerInfo>? = null

    /**
     * Delegates the mapping from pager position to banner index to LoopPageable.LoopPositions.
     */
    override fun getRealPosition(position: Int): Int {
        return LoopPageable.LoopPositions.getRealPosition(this, position)
    }

    override fun getRealCount(): Int {
        return if (banners != null) banners!!.size else 0
    }

    /**
     * The item is normally the view that instantiateItem returned, so it is removed directly;
     * otherwise the child at the pager position is removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is View) {
            container.removeView(item as View)
        } else {
            container.removeViewAt(position)
        }
    }

    // With more than one banner the pager loops endlessly.
    override fun getCount(): Int {
        // Example: zero banners give 0 pages and one banner gives 1 page, so a single banner does
        // not loop.
        return if (getRealCount() > 1) Integer.MAX_VALUE else getRealCount()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition: Int = getRealPosition(position)
        val view = SimpleDraweeView(container.getContext())
        view.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val imgUrl: String? = banners?.get(realPosition)?.imgUrl
        val imageRequest: ImageRequest =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).build()
        // Passing the view's current controller lets Fresco reuse it, and if loading fails the
        // listener swaps in errorImageRes.
        val controller: AbstractDraweeController<*, *> =
            Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        view.setActualImageResource(errorImageRes)
                    }
                }).setImageRequest(imageRequest).build()
        view.setController(controller)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ZaLog.info("mactivity", "setSelectPage(1)")
                if (container.getContext() == null) ZaLog.info(
                    "mactivity",
                    "null"
                ) else ZaLog.info("mactivity", "not null")
                // The click handler assumes the pager sits inside MainActivity and asks that
                // activity to select page 1.
                val mActivity: MainActivity? = container.getContext() as MainActivity
                if (mActivity != null) {
                    mActivity.setSelectPage(1)
                }
            }
        })
        container.addView(view)
        return view
    }

    /**
     * Returns true only for the view that instantiateItem returned, because that view is itself
     * the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setBanners(banners: List<BannerInfo>?) {
        // notifyDataSetChanged makes the pager read getCount again.
        this.banners = banners
        notifyDataSetChanged()
    }
}
