/*
 * Shows goods entries as rows of a RecyclerView. The list arrives through accept or
 * setGoodsEntries. Each bind parses the entry's showConfig JSON into a ShowConfig and fills the
 * row's image, description, price, title, hot label and tag chips from it. Binding also stores the
 * row position in the item view's tag and the entry in the binding. The click listener is created
 * once per holder in onCreateViewHolder, so it reads both back to act on whichever row the holder
 * shows now.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.module.main.bean.GoodsEntry
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.util.ClickAndPasswordUtil
import com.galravel.insurance.util.ResourceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.google.gson.Gson
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.CommonUtils
import com.minofen.appbasemodule.utils.ZaLog
import kotlinx.android.synthetic.main.item_goods_layout.view.*

class GoodsAdapter : RecyclerView.Adapter<ProductViewHolder>(), ListConsumer<GoodsEntry> {

    // Stays null until a list is set; getItemCount then reports 0.
    private var goodsEntries: List<GoodsEntry>? = null

    fun setGoodsEntries(goodsEntries: List<GoodsEntry>?) {
        this.goodsEntries = goodsEntries
        notifyDataSetChanged()
    }

    // The label and tag steps below run even when the entry is null, so a recycled row never keeps
    // an earlier row's label or chips.
    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        //刷新界面，获取数据
        val goods = goodsEntries?.get(position)
        val datatString = goods?.showConfig.toString()
        ZaLog.debug("data", datatString)
        // The string from the line above is parsed again here, so every field shown below comes
        // from the parsed ShowConfig and not from the raw entry.
        val showConfig: ShowConfig? = Gson().fromJson(datatString, ShowConfig::class.java)

        if (goods == null) {
            viewHolder.placeholder.show()
        } else {
            //加载网络图片
            viewHolder.placeholder.clearAllPlaceholders()
            // Passing the view's current controller as the old one lets Fresco reuse it when the
            // holder is recycled, instead of building a fresh one on every bind.
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder.binding?.thumbnail?.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }

                })
                .setImageRequest(ImageRequest.fromUri(showConfig?.image))
                .build()
            ZaLog.debug("NewHomeFragment", goods.goodsName)
            viewHolder.binding?.thumbnail?.controller = controller

            //价格 \ 标题
            viewHolder.itemView.tagLayout.removeAllViews()
            val summarizeView: TextView = viewHolder.itemView.detailTextView
            val spannableString = formatDescription(showConfig?.desc)
            summarizeView.text = spannableString
            val priceTextView: TextView = viewHolder.itemView.priceTextView
            priceTextView.text = showConfig?.price

            val goodsnameTextView: TextView = viewHolder.itemView.productNameText
            goodsnameTextView.text = showConfig?.title

        }
        ZaLog.info("showConfig", showConfig.toString())
        val labelString = showConfig?.label
        if (!labelString.isNullOrBlank()) {
            if (showConfig?.label?.isNotBlank()!!) {
                // A label of "无" hides the tag; any other non-blank label is shown.
                if (showConfig?.label.equals("无")) {
                    viewHolder.itemView.hotTagTextView.visibility = View.GONE
                } else {
                    viewHolder.itemView.hotTagTextView.apply {
                        visibility = View.VISIBLE
                        text = labelString
                        // The width grows with the text: a 2-character label gets 2 × 12dp,
                        // converted to pixels.
                        width = labelString.length * ResourceUtils.dp2px(viewHolder.itemView.context, 12.0f)
                    }
                }
            }
        } else {
            viewHolder.itemView.hotTagTextView.visibility = View.GONE
        }

        val specialtys = showConfig?.specialty ?: emptyList()
        addTags(specialtys, viewHolder.itemView.tagLayout)

        // The click handler reads the entry back from the binding, so this is what a tap acts on;
        // a null entry becomes an empty GoodsEntry.
        viewHolder.binding?.goods = goods ?: GoodsEntry()
        // The click handler reads this position back, because the listener outlives any single
        // bind.
        viewHolder.itemView.tag = position
    }


    override fun getItemCount(): Int = goodsEntries?.size ?: 0

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ProductViewHolder {
        val itemView = View.inflate(container.context, R.layout.item_goods_layout, null)
        itemView.priceTextView.transformationMethod
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, which the inflated view
        // otherwise lacks because it was inflated with no parent.
        itemView.layoutParams = ViewGroup.LayoutParams(-1, -2)
        val viewholder = ProductViewHolder(itemView)
        //设置点击事件
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Falls back to position 0 if the row was never bound.
                val position = if (itemView.tag is Int) itemView.tag.toString().toInt() else 0
                if (ClickAndPasswordUtil.isClickAllowed(position)) {//位置
                    ZaLog.info("isNotFastClick", "true")
                    val goods = viewholder.binding?.goods
                    if (goods != null) {
                        // Goods of type "1" only get a toast and open nothing.
                        if ("1" == goods.goodsType) {
                            Toast.makeText(
                                container.context,
                                container.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        // Click to redirect to Apply page and include the arguments.
                        val showConfig = Gson().fromJson(goods.showConfig, ShowConfig::class.java)
                        val url = AppConfig.getApiBaseUrl() + "toApply/v1/" + "redirectInsurePageLink" + "?goodsCode=" + goods.goodsCode + "&goodsType=" + goods.goodsType +
                                "&insurerCode=" + goods.insurerCode + "&token=" + UserProfile.getUserProfile().token
                        // Only the part of the URL before the token parameter is logged.
                        ZaLog.info("URL", url.substringBefore("&token="))
                        val intent = Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity")
                        // Restricting the implicit intent to this app's package means only an
                        // activity inside this app can receive it.
                        intent.setPackage(container.context.packageName)
                        intent.putExtra("web_url", url)
                        intent.putExtra("showConfig", showConfig)
                        container.context.startActivity(intent)
                    }
                } else {
                    ZaLog.info("isNotFastClick", "false")
                }
            }
        })
        return viewholder
    }

    // Text between "$:" and ":$" is shown bold, the rest grey.
    private fun formatDescription(description: String?): CharSequence? {
        if (description == null)
            return null
        val regex = Regex("\\$:(.+?):\\$")
        val ssb = SpannableStringBuilder()
        var index = 0
        for (matchresult in regex.findAll(description)) {
            val matchstart = description.substring(index, matchresult.range.first)
            ssb.append(matchstart, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The index moves past the closing ":$", so the markers themselves never show.
            index = matchresult.range.last + 1
            val matchresultGroupValue = matchresult.groupValues[1]
            ssb.append(matchresultGroupValue, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (index < description.length) {
            val last = description.substring(index)
            ssb.append(last, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    private fun addTags(tags: List<String>, container: LinearLayout) {
        container.removeAllViews()
        // Visibility is reset on every call because recycled rows may have hidden the layout
        // earlier.
        container.visibility = View.VISIBLE
        if (tags.isEmpty()) {
            container.visibility = View.GONE
        }
        for (tag in tags) {
            val view = View.inflate(container.context, R.layout.view_product_tag, null) as TextView
            view.text = tag
            val layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            // Only the second and later chips get a 5dp left margin, so the first chip sits flush
            // with the layout's edge.
            if (container.childCount != 0) {
                layoutParams.leftMargin = ResourceUtils.dip2px(container.context, 5.0f)
            }
            container.addView(view, layoutParams)
        }
    }

    // Entry point for ConfigLayoutBinder's RecyclerView data binding; it replaces the whole list
    // and refreshes it.
    override fun accept(e: List<GoodsEntry>?) {
        this.setGoodsEntries(e)
    }


}
