package com.galravel.insurance.module.main.bean

import android.text.TextUtils
import com.galravel.insurance.util.ImageUrlHelper
import java.io.Serializable

data class MenuEntry(
    var menuBtnId:String? = null,
    var menuBtnName:String? = null,
    var targetType:String? = null,
    var target:MenuAction? =null,
    var remindContent:String? = null,
    //web 或 native
    var iconType:String = "web",
    var category: String? = null,

    var isDelete:String? = null,
    var describe:String? = null,
    var iconCode:String? = null,
    var urlType:String? = null,
    var isAllIcon:String? = null,
    var icon:String? = null,
    var url:String? = null,
    var needLogin:Boolean? = null,
    var personalTools:Boolean? = null,
    var order:Int = 0,
    var isAdd: Boolean = false,
    var isNumFlag:String = "N"
):Serializable{

    private var isEmpty:Boolean = false

    /**
     * Only the four routing fields are checked; the private isEmpty flag is not read here.
     */
    fun isEmpty():Boolean{
        return menuBtnId==null && menuBtnName==null && targetType==null && target==null
    }

    fun isWebview():Boolean{
        return targetType.equals(TYPE_WEBVIEW,ignoreCase = true)
    }

    fun isNative():Boolean{
        return targetType.equals(TYPE_NATIVE,ignoreCase = true)
    }

    fun isIHOME():Boolean{
        return targetType.equals(TYPE_IHOME,ignoreCase = true)
    }

    fun isTodo():Boolean{
        // Unlike the other type checks, this match is case-sensitive.
        return targetType.equals(TYPE_TODO)
    }

    fun isRedirect():Boolean{
        return targetType.equals(TYPE_REDIRECT,ignoreCase = true)
    }

    fun isWebToolbar():Boolean{
        return targetType.equals(TYPE_WEBVIEW_TOOLBAR,ignoreCase = true)
    }

    fun isNew():Boolean{
        // Only an exact uppercase "Y" counts as new.
        return isNumFlag == "Y"
    }
    var iconUrl:String? = null
        get() {
            // Native icons hold a local resource name and are returned as stored. Every other
            // iconType goes through ImageUrlHelper.getImageUrl.
            return if(iconType == TYPE_NATIVE){//本地的图标资源 不需要补充全路径
                field
            }else{
                ImageUrlHelper.getImageUrl(field)
            }
        }
    /**
     * Equality compares only iconCode, so two entries with different ids or names but the same
     * iconCode are equal, and two entries whose iconCode is null are also equal. hashCode is
     * taken from iconCode alone, so equal entries hash the same in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuEntry) return false
        return TextUtils.equals(iconCode,other.iconCode)
    }

    override fun hashCode(): Int {
        return iconCode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MenuEntry(menuBtnId=$menuBtnId, menuBtnName=$menuBtnName, targetType=$targetType, target=$target, remindContent=$remindContent, iconType='$iconType', category=$category, isDelete=$isDelete, describe=$describe, iconCode=$iconCode, isAllIcon=$isAllIcon, icon=$icon, url=$url, needLogin=$needLogin, personalTools=$personalTools, order=$order, isAdd=$isAdd, isNumFlag='$isNumFlag')"
    }

    /**
     * Copies the editable icon fields into an UpdateMenuEntry, passed positionally in its
     * constructor order.
     */
    fun getAppIconDTO():UpdateMenuEntry{
        return UpdateMenuEntry(category, describe, icon, iconCode, isAllIcon, menuBtnName, needLogin, order, url, urlType)
    }
    companion object{
        const val TYPE_WEBVIEW = "web"//在webview打开
        const val TYPE_TODO = "todo"
        const val TYPE_NATIVE = "native"//跳原生页面
        const val TYPE_REDIRECT = "redirect"
        const val TYPE_WEBVIEW_TOOLBAR = "web_toolbar"
        const val TYPE_IHOME = "goIhomeCalculate"
    }
}
