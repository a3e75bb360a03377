package com.galravel.insurance.module.main.bean

/**
 * 全部产品使用的list
 */
data class SearchAllProductBean(
    val goodsType: String,
    val goodsVOList: List<GoodsVO>,
    val showMore: Boolean
)
