/*
 * Filters by goodsType, likeTitle and an optional more list, and every field may be null.
 */
package com.galravel.insurance.module.main.bean

data class QueryProductListRequest(
    var goodsType:String?,
    var likeTitle:String?,
    var more:List<String>?
)
