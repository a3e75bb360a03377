/*
 * Shows one menu item as an icon over a label, filled either from XML attributes or from a
 * MenuEntry bound later. initView inflates the layout and may build an entry from the icon and
 * title attributes. It also sizes the icon, gives the label a selected/default color list and
 * registers loading placeholders. Each change to entry, textColor or selectedTextColor runs
 * updateView, which shows the placeholders while there is no usable entry. Otherwise it clears
 * them and sets the label and the icon, either from a local resource or through a Fresco image
 * request.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.addColorPlaceholders
import com.galravel.insurance.util.buildPlaceholder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.CommonUtils
import com.minofen.appbasemodule.utils.ZaLog
import kotlinx.android.synthetic.main.view_menu_layout.*

class MenuView : ConstraintLayout {

    companion object {
        private val TAG = MenuView::class.java.simpleName
        /**
         * Read by index in initView: 0 icon, 1 textColor, 2 title.
         */
        private val ATTRS = intArrayOf(android.R.attr.icon, android.R.attr.textColor, android.R.attr.title)
    }

    var entry: MenuEntry? = null
        set(value) {
            field = value
            updateView()
        }
    var textColor: Int? = null
        set(value) {
            field = value
            updateView()
        }
    var selectedTextColor: Int? = null
        set(value) {
            field = value
            updateView()
        }

    // Holds the placeholders for the icon and the label, shown while no entry with content is
    // bound.
    private var loadingController: me.samlss.broccoli.Broccoli? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null) {
        View.inflate(context, R.layout.view_menu_layout, this)
        loadingController = me.samlss.broccoli.Broccoli()

        val a = context.obtainStyledAttributes(attrs, ATTRS)
        // A referenced icon yields its id; a plain string does not, so the string is kept and
        // resolved by name through ResourceUtils.getResId.
        var iconId = a.getResourceId(0, -1)
        var iconStr: String? = null
        if (iconId == -1) {
            iconStr = a.getString(0)
        }
        if (iconStr != null) {
            iconId = ResourceUtils.getResId(context, iconStr)
        }
        textColor = a.getColor(1, Color.parseColor("#FF666666"))
        val title: String? = a.getString(2)
        // An entry is built from attributes only when a string icon or a title is present; a
        // string starting with http marks a web icon. A positive id is stored as its decimal
        // string, which updateView turns back with toIntOrNull; otherwise a web string is kept as
        // the URL.
        if(iconStr != null || title != null) {
            entry = MenuEntry()
            entry?.iconType = if(iconStr?.startsWith("http") == true) "web" else "native"
            entry?.menuBtnName = title
            if(iconId > 0) {
                entry?.iconUrl = iconId.toString()
            } else if (entry?.iconType == "web") {
                entry?.iconUrl = iconStr
            }
            entry?.menuBtnId = "attrs_setting"
        }
        a.recycle()

        val b = context.obtainStyledAttributes(attrs, R.styleable.MenuView)
        // Icon side length in pixels, 40 dp when the attribute is absent, applied to both width
        // and height.
        val iconWH = b.getDimension(R.styleable.MenuView_menuIconSize, ResourceUtils.dp2px(context, 40f).toFloat()).toInt()
        selectedTextColor = b.getColor(R.styleable.MenuView_menuSelectedTextColor, Color.parseColor("#FF666666"))
        val params = menuIconView.layoutParams
        params.height = iconWH
        params.width = iconWH
        menuIconView.layoutParams = params
        b.recycle()

        // ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so the selected set must come first.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())


        // Both colors were assigned just above, so the !! assertions hold.
        val colors = intArrayOf(selectedTextColor!!, textColor!!)

        val csl = ColorStateList(states, colors)
        textView.setTextColor(csl)
        loadingController?.addPlaceholder(me.samlss.broccoli.PlaceholderParameter.Builder().buildPlaceholder(
            menuIconView,
            placeholderRes = R.drawable.circle_placeholder
        ))
        loadingController?.addColorPlaceholders(R.color.place_holder_color, textView)
        updateView()
    }


    private fun updateView() {
        // Copied into a local val so smart casts apply and the image listener can compare against
        // the entry this call used.
        val entry = entry
        if(entry != null) {
            if (entry.isEmpty()) {
                loadingController?.show()
                return
            } else {
                loadingController?.clearAllPlaceholders()
            }
            textView.text = entry.menuBtnName


            val iconUrl = entry.iconUrl
            if (iconUrl != null) {
                // Resets any dimming left from an earlier entry.
                menuIconView.alpha = 1f
                when(this.entry?.iconType) {
                    "native" -> {
                        // iconUrl holds a resource id written by initView, or a drawable/mipmap
                        // name as MenuInfo.getEntry stores server icons.
                        val resId = iconUrl.toIntOrNull() ?: ResourceUtils.getResId(context, iconUrl)
                        // Clears the Fresco controller and image so a previously loaded web icon
                        // is not drawn over the background resource.
                        menuIconView.controller = null
                        menuIconView.hierarchy.reset()
                        menuIconView.setBackgroundResource(resId)
                    }
                    else -> {
                        // The placeholder icon shows until the request completes, and is set again
                        // on failure.
                        menuIconView.setActualImageResource(R.mipmap.placeholder_icon)
                        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                        val request = requestBuilder.build()
                        // setOldController lets Fresco reuse the existing controller instead of
                        // building a new one on every update.
                        val controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(menuIconView!!.controller)
                                .setControllerListener(object : LogControllerListener() {
                                    override fun onFailure(id: String, throwable: Throwable) {
                                        super.onFailure(id, throwable)
                                        menuIconView.setActualImageResource(R.mipmap.placeholder_icon)
                                    }

                                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                                        super.onFinalImageSet(id, imageInfo, animatable)
                                        // The load finishes asynchronously, so the identity check
                                        // skips dimming if another entry was bound meanwhile; only
                                        // an entry whose urlType is "6" is dimmed to 0.2.
                                        if (this@MenuView.entry === entry && entry.urlType == "6") {
                                            menuIconView.alpha = 0.2f
                                        }
                                    }

                                })
                                .setImageRequest(request)
                                .build()
                        menuIconView!!.controller = controller
                    }
                }

            } else {
                loadingController?.show()
            }
        } else {
            loadingController?.show()
        }
    }

    // Logs load failures and completions; the anonymous subclass above calls super so this logging
    // is kept.
    open class LogControllerListener : BaseControllerListener<ImageInfo?>() {
        override fun onFailure(id: String, throwable: Throwable) {
            Log.e(TAG, "onFailure\tid:$id", throwable)
        }

        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
            ZaLog.debug(TAG, "onFinalImageSet")
        }
    }


    fun bindEntry(entity: MenuEntry?, checkNight: Boolean) {
        // Assigning entry runs updateView through its setter.
        entry = entity;
        updateView()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
    }

    // The bottom margin is given in dp and converted with dp2px; left, top and right are set to 0
    // on the existing params object.
    fun setMaginBottom(maginBottom: Float) {
        val params = textView.layoutParams as LayoutParams
        params.setMargins(ResourceUtils.dp2px(context, 0f), ResourceUtils.dp2px(context, 0f), 0, ResourceUtils.dp2px(context, maginBottom));
    }

    // Passes selection to the icon and label, so the label's color list switches to
    // selectedTextColor while selected.
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        menuIconView.isSelected = selected
        textView.isSelected = selected
    }

}
