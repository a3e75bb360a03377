/*
 * A search request with a required first-page flag and optional title text.
 */
package com.galravel.insurance.module.main.bean

data class SearchAllProductRequest(
    var firstPageShow:Boolean, // 是否首页展示的标识
    var likeTitle:String?
)
