/*
 * Holds a paged message query: content, isRead and type may stay null, while pageIndex and
 * pageSize default to zero.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageRequestBody(
        var content: String? = null,
        var isRead: Boolean? = null,
        var pageIndex: Int = 0,
        var pageSize: Int = 0,
        var type: String? = null
) : Serializable {
}
