/*
 * Full-screen popup that lets the user pick at most one string from a tag flow layout and reports
 * the pick on confirm. The init block inflates the layout, binds the list to a TagFlowLayout
 * adapter and listeners, and then builds the PopupWindow, so show and dismiss work as soon as the
 * object is constructed. selectedIndex is the shared state. The adapter reads it to pre-highlight
 * a tag, the select listener updates it, Reset clears it to -1 and redraws, and Confirm hands it
 * to the CompanySelectListener. Any dismissal of the window notifies the optional DismissListener.
 */
package com.galravel.insurance.module.main.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lzy.imagepicker.util.Utils
import com.minofen.anlanbao.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * context must be an Activity because initPopup casts it, and relayView is the anchor passed to
 * showAtLocation.
 */
class CompanyPopup(private val context: Context, private val relayView: View,data:List<String>,initialIndex:Int) {
    lateinit var popupWindow: PopupWindow
    lateinit var contentView: LinearLayout
  var selectListener:CompanySelectListener ?= null
      private set
  var companies: MutableList<String> = ArrayList()
      private set
   private var dismissListener : DismissListener ?= null
    /**
     * -1 means nothing is selected; init overwrites it with initialIndex.
     */
    var selectedIndex:Int = -1
    /**
     * Set during binding to the TextView drawn as selected, so onSelected can restyle it when a
     * different tag is chosen.
     */
    var selectedView:TextView ?= null
    interface CompanySelectListener {
        fun onCompanySelected(index:Int)
    }
    interface DismissListener{
        fun onDismiss()
    }
    init {
        this.selectedIndex = initialIndex
        contentView = LayoutInflater.from(context).inflate(R.layout.insurance_conpany,null) as LinearLayout

        contentView.requireViewById<TagFlowLayout>(R.id.tag_company).setBackgroundColor(Color.WHITE)
        contentView.requireViewById<View>(R.id.vClose).setOnClickListener { dismiss() }

        // On the JVM, List and MutableList are the same interface, so this cast succeeds and
        // companies shares the caller's list object.
        companies = data as MutableList<String>
        // With at most one selection, the set passed to the select listener holds zero or one
        // index.
        contentView.requireViewById<TagFlowLayout>(R.id.tag_company).setMaxSelectCount(1)
        contentView.requireViewById<TagFlowLayout>(R.id.tag_company).setAdapter(object : com.zhy.view.flowlayout.TagAdapter<String>(companies) {
            override fun getView(parent: FlowLayout, position: Int, o: String?): View {
                val tv = LayoutInflater.from(context).inflate(R.layout.item_insurance_company,contentView,false)
                tv.requireViewById<TextView>(R.id.tv_FeedBackType).text = companies[position]
                // For example, with initialIndex 2 the third tag is drawn with white text and
                // becomes selectedView.
                if (position == selectedIndex) {
                    tv.findViewById<TextView>(R.id.tv_FeedBackType)?.isSelected = true
                    tv.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
                    selectedView = tv.findViewById<TextView>(R.id.tv_FeedBackType)

                }
                return tv
            }
            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.BLACK)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.background = view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner)
            }
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.background = view?.context?.resources?.getDrawable(R.drawable.bg_accent_color_solid_10_cornor)
                // If the tapped TextView is not the one highlighted at bind time, the old one is
                // set back to black text on the white drawable.
                if (selectedView != view?.findViewById<TextView>(R.id.tv_FeedBackType)){

                    selectedView?.setTextColor(Color.BLACK)
                    selectedView?.background = view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner)

                }
            }
        })
        contentView.requireViewById<TagFlowLayout>(R.id.tag_company).setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                // The !! throws if the library passes a null set; an empty set means the last tag
                // was deselected.
                if (selectPosSet?.isNotEmpty()!!) {
                    val index = selectPosSet.toMutableList()[0]
                    selectedIndex = index
                } else {
                    selectedIndex = -1
                }
            }
        })
        // The listener can receive -1 when nothing is selected.
        contentView.requireViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            selectListener?.onCompanySelected(selectedIndex)
            dismiss()
        }
        contentView.requireViewById<TextView>(R.id.tvReset).setOnClickListener {
            selectedIndex = -1
            // After rebinding, getView highlights only the tag whose position equals
            // selectedIndex, so with -1 no tag is highlighted.
            contentView.requireViewById<TagFlowLayout>(R.id.tag_company).adapter.notifyDataChanged()
        }

        initPopup()
    }

    /**
     * Height is the screen height plus the status bar height, and disabling clipping lets the
     * window extend past the screen bounds; the final true makes it focusable.
     */
    fun initPopup(){
        //高度为屏幕高度加状态栏高度
        popupWindow = PopupWindow(contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Utils.getScreenPix(context as Activity).heightPixels + Utils.getStatusHeight(context), true)
        val colorDrawable = ColorDrawable(0x00000000) //实例化一个透明的ColorDrawable
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(colorDrawable)
        popupWindow.setOnDismissListener {
            dismissListener?.onDismiss()
        }
    }
    fun show( ){
        // Gravity.TOP with zero offsets pins the popup to the top of relayView's window.
        popupWindow.showAtLocation(relayView,Gravity.TOP,0,0)
    }
    /**
     * The isShowing check makes repeated calls from Close and Confirm harmless.
     */
    fun dismiss(){
        if (popupWindow.isShowing){
            popupWindow.dismiss()
        }
    }
    /**
     * Needed because the setter of selectListener is private.
     */
    fun setOnCompanySelectListener(onCompanySelectListener: CompanySelectListener){
        selectListener = onCompanySelectListener
    }
    fun setOnDismissListener(listener: DismissListener?){
        dismissListener = listener
    }
}
