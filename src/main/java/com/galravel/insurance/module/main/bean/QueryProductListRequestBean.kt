/*
 * Carries product list query parameters: every filter may be null, while page index and page size
 * must always be given.
 */
package com.galravel.insurance.module.main.bean

data class QueryProductListRequestBean(
    var category: Int?,
    var goodsType: String?,
    var firstPageShow:Boolean?, // 是否首页展示的标识
    var insurerCodes: MutableList<String>?,
    var likeTitle: String?,
    var more: MutableList<String>?,
    var pageIndex: Int,
    var pageSize: Int
)
