/*
 * Lists insurance goods in a RecyclerView, one search-result row per GoodsVO, with a horizontal
 * nested tag list and the search keyword colored in the title. Each bind decodes the goods'
 * showConfig JSON into a SearchProduct, which supplies the image, title, description, price, tags
 * and label. Tapping a row either shows a toast for goods of type "1" or opens an in-app web page
 * whose redirect URL carries the goods codes and the user's token.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.module.main.bean.GoodsVO
import com.galravel.insurance.module.main.bean.SearchProduct
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.user.bean.UserProfile
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.minofen.anlanbao.R

class GoodsAdapter2(private val goods: List<GoodsVO>) :
    RecyclerView.Adapter<GoodsAdapter2.ProductViewHolder>() {
    /**
     * Read during each bind; setKeyword does not notify the adapter, so rows already bound keep
     * their old highlighting until they are rebound.
     */
    private var keyword: String? = null
    fun setKeyword(key: String) {
        keyword = key
    }

    override fun getItemCount(): Int {
        return goods.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val vo: GoodsVO = goods[position]
        val showConfig = vo.showConfig
        // The JSON is parsed again on every bind, and the resulting fields feed both the row and
        // its click handler.
        val productItem = Gson().fromJson(showConfig, SearchProduct::class.java)
        holder.companyName.setText(vo.insurerName)
        Glide.with(holder.companyLogo.getContext()).load(productItem.image)
            .into(holder.companyLogo)
        holder.productName.setText(
            highlightKeyword(
                holder.productName.getContext(),
                productItem.title,
                keyword
            )
        )
        holder.productDesc.setText(productItem.desc)
        holder.price.setText(productItem.price)

        // Each bind installs a fresh horizontal layout manager and a new TagAdapter on the nested
        // list, replacing whatever a recycled holder had.
        holder.tagList.setLayoutManager(
            LinearLayoutManager(
                holder.tagList.getContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        holder.tagList.setAdapter(TagAdapter(productItem.specialty))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.d("aaaaaaaa", "onBindViewHolder: " + vo.toString())
                // For goods of type "1", the tap shows a toast built from the app name and returns
                // before any navigation.
                if ("1" == vo.goodsType) {
                    Toast.makeText(
                        holder.itemView.context,
                        holder.itemView.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
                val url: String = AppConfig.getApiBaseUrl() + "toApply/v1/redirectInsurePageLink?goodsCode=" +
                        vo.goodsCode + "&goodsType=" + vo.goodsType + "&insurerCode=" + vo.insurerCode + "&token=" + UserProfile.getUserProfile().token
                // The user's token stays out of the log.
                Log.i("URL", url.substringBefore("&token="))
                // setPackage limits this implicit action to the app's own package, so only an
                // activity declared in this app can receive it.
                val intent = Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity")
                intent.setPackage(holder.itemView.context.packageName)
                intent.putExtra("web_url", url)
                // The title, description and image travel with the URL as a ShowConfig extra.
                val config = ShowConfig()
                config.desc = productItem.desc
                config.image = productItem.image
                config.title = productItem.title
                intent.putExtra("showConfig", config)
                holder.itemView.context?.startActivity(intent)
            }
        })
        // Both branches set visibility because holders are recycled, so a row without a label must
        // hide a tag that an earlier row left visible.
        if (!TextUtils.isEmpty(productItem.label)) {
            holder.hotTag.setVisibility(View.VISIBLE)
            holder.hotTag.setText(productItem.label)
        } else {
            holder.hotTag.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(parent)
    }

    // Colors every occurrence of the keyword in the title.
    private fun highlightKeyword(
        context: Context,
        title: String,
        keyword: String?
    ): CharSequence {
        var title = title
        var keyword = keyword
        val sb = SpannableStringBuilder(title)
        // This guard also keeps the loop below from running forever, since an empty keyword would
        // match at index 0 without consuming any text.
        if (keyword == null || keyword.length <= 0) {
            return sb
        }
        var index: Int
        // total is the offset in the full title where the remaining text starts, which shifts each
        // match's local index back into full-title positions. Example: for title "xabyab" and
        // keyword "ab", the first match at 1 spans 1..3 and sets total to 3, leaving "yab"; the
        // second match at 1 gives start 4 and total 6, so it spans 4..6.
        var total = 0
        do {
            index = title.indexOf(keyword)
            if (index >= 0) {
                val end = keyword.length + index
                val start = total + index
                total += end
                sb.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    ), start, total, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title = title.substring(end)
            }
        } while (index >= 0 && title.length > 0)
        return sb
    }

    /**
     * The constructor is private, so holders are built only through create, which inflates
     * item_main_search without attaching it; requireViewById throws if the layout lacks any of
     * these ids.
     */
    class ProductViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        val companyLogo: ImageView = view.requireViewById(R.id.iv_company)
        val companyName: TextView = view.requireViewById(R.id.tv_company)
        val productName: TextView = view.requireViewById(R.id.tv_product_name)
        val productDesc: TextView = view.requireViewById(R.id.tv_product_desc)
        val tagList: RecyclerView = view.requireViewById(R.id.rlv_product_tag)
        val price: TextView = view.requireViewById(R.id.tv_product_price)
        val hotTag: TextView = view.requireViewById(R.id.hotTagTextView)

        companion object {
            fun create(parent: ViewGroup): ProductViewHolder {
                return ProductViewHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_main_search, parent, false)
                )
            }
        }
    }

    private class TagAdapter(private val tags: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return tags.size
        }

        /**
         * The root view of the tag layout must be a TextView, because itemView is cast to one
         * here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).setText(tags[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val convertView =
                LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_main_search_tag,
                    parent,
                    false
                )
            // The same inflated view is passed twice, and only the second argument reaches the
            // superclass as itemView.
            return TagViewHolder(convertView, convertView)
        }

        internal class TagViewHolder(view: View, itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
