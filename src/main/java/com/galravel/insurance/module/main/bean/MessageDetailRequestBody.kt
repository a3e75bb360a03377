/*
 * Request body with a message category and paging fields that default to zero.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageDetailRequestBody(var majorCategory: String? = null, var pageNum: Int = 0,
                                    var pageSize: Int = 0) : Serializable
