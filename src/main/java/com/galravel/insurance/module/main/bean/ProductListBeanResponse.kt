/*
 * Same paged shape as ProductListBean, but it holds GoodsEntry items instead of GoodsVO.
 */
package com.galravel.insurance.module.main.bean

data class ProductListBeanResponse(
    var condition:Condition,
    var datas:List<GoodsEntry>,
    var pageNum:Int,
    var pageSize:Int,
    var total:Int
)
