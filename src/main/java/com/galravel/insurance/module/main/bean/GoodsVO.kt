/*
 * Carries one goods record; every field is read-only except insurerCode, which defaults to "0"
 * when omitted.
 */
package com.galravel.insurance.module.main.bean

/**
 * dismountTime and hitTheShelvesStatus accept null or a value of any type.
 */
data class GoodsVO(
    val dismountTime: Any?,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Any?,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: Int,
    var insurerCode: String = "0"
)
