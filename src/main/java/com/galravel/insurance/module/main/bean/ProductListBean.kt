/*
 * One page of GoodsVO items with its Condition, page number, page size and total.
 */
package com.galravel.insurance.module.main.bean

data class ProductListBean(
    var condition:Condition,
    var datas:List<GoodsVO>,
    var pageNum:Int,
    var pageSize:Int,
    var total:Int
)
