/*
 * Holds one goods record's listing and display fields as plain data, with no logic of its own.
 */
package com.galravel.insurance.module.main.bean

/**
 * Unlike the other beans it is not Serializable, and every field is non-null with no default, so
 * all must be given.
 */
data class Condition(
    var dismountTime: String,
    var firstPageShow: Int,
    var gmtModified: String,
    var goodsCategory: Int,
    var goodsCode: String,
    var goodsName: String,
    var goodsStatus: Int,
    var goodsType: String,
    var hitTheShelvesStatus: Int,
    var insurerName: String,
    var showConfig: String,
    var showOrder: Int,
    var tenantId: Int
)
