/*
 * Filter and paging fields for a product query. There are no defaults, so every field must be
 * given, and only the text filters may be null.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ProductRequestBody(
    var category: String?,
    var companyName: String?,
    var isHotProduct: Boolean,
    var isRecommend: Boolean,
    var pageIndex: Int,
    var pageSize: Int,
    var title: String?
): Serializable
