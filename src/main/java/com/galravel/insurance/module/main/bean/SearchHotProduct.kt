/*
 * Holds one hot product's fields. Here firstPageShow is an Int, not a Boolean as in the requests.
 * Only insurerCode has a default, the string "0".
 */
package com.galravel.insurance.module.main.bean

data class SearchHotProduct(
    val dismountTime: String,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Int,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: Int,
    var insurerCode:String ="0"
)
