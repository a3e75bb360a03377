/*
 * Holds one message record whose fields are all nullable or defaulted, so an empty instance can be
 * built and filled later. It is Serializable for Java serialization, and createDate is derived
 * from date rather than stored.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable
import java.util.Date

data class MessageEntry(
        var notifyId: Int? = null,
        var title: String? = null,
        var type: String? = null,
        var link: String? = null,
        var majorCategory: String? = null,
        var date: String? = null,
        var unreadNum: String? = null,
        var majorTitle: String? = null,
        var subTitle: String? = null,
        var icon: String? = null,
        var urlList:List<String> = arrayListOf(),
        var readState: String? = null,
        var content: String?=null,
        var fromCurrentTime: String?=null,
        var createTime: Long? = null
) : Serializable {

    /** [date] read as epoch milliseconds. */
    var createDate: Date? = null
        get() = date?.let { Date(it.toLong()) }
        /**
         * The private setter only blocks outside writes. The getter reparses date on every read,
         * so a null date yields null and a non-numeric date throws NumberFormatException.
         */
        private set
}
