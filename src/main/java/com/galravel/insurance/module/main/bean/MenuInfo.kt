/*
 * Turns a serializable menu item into a MenuEntry: fields are copied across, the icon string picks
 * web or native icon type, the numeric urlType picks a target type, and a MenuAction carries the
 * url, with the user's token appended for code 5.
 */
package com.galravel.insurance.module.main.bean

import com.galravel.insurance.module.user.bean.UserProfile

import java.io.Serializable

data class MenuInfo(
    var id: Int?,
    var icon: String? = null,
    var name: String? = null,
    var urlType: String? = null,
    var url: String? = null,
    var describe: String? = null,
    var category: String? = null,
    var sort: Int = 0,
    var tenantId: Int?,
    var isAllIcon: String? = null,
    var needLogin: Boolean? = null,
    var personalTools: Boolean = false,
    var iconCode:String? = null,
    var isDelete:String? = null
): Serializable {
    // 用于转成appplication模块能用的数据
    fun getEntry(): MenuEntry {
        val menu = MenuEntry().apply {
            menuBtnId = id.toString()
            menuBtnName = name
            // Icons starting with http count as remote; null or anything else is native.
            iconType = if (this@MenuInfo.icon!=null&&this@MenuInfo.icon!!.startsWith("http")) "web" else "native"
            iconUrl =  this@MenuInfo.icon
            order = sort
            isAllIcon =this@MenuInfo.isAllIcon
            icon = this@MenuInfo.icon
            url = this@MenuInfo.url
            describe = this@MenuInfo.describe
            iconCode = this@MenuInfo.iconCode
            needLogin = this@MenuInfo.needLogin
            order = this@MenuInfo.sort
            category = this@MenuInfo.category
            urlType = this@MenuInfo.urlType
            isAdd = this@MenuInfo.personalTools
            isDelete = this@MenuInfo.isDelete
            personalTools = this@MenuInfo.personalTools
            // Reads the entry's own urlType, set above, so that line must come first; null or
            // unknown codes fall back to web.
            targetType = when(urlType) {
                "1" -> "redirect"
                "2" -> "web"
                "3" -> "native"
                "4" -> "todo"
                "5" -> "web_toolbar"
                else -> "web"
            }
        }

        val entry = MenuAction()
        entry.action = url
        if (urlType=="5"){
            // Uses & if the url already has a query, else ?; e.g. a?b=1 becomes
            // a?b=1&token=<token>.
            entry.action = "$url${if (url?.contains("?") == true) "&" else "?"}token=${UserProfile.getUserProfile().token}"
        }
        menu.target = entry
        return menu
    }
}
