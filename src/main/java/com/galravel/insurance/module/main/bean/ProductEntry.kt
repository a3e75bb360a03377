/*
 * Holds one insurance product's listing fields; every property is mutable and has a default, so an
 * empty instance can be built and filled in later.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ProductEntry(
    var category: String? = null,
    var companyName: String? = null,
    var desc: String? = null,
    var insuranceDuration: String? = null,
    var insureAgePeriod: String? = null,
    var isHotProduct: Boolean = false,
    var isRecommend: Boolean =false,
    var link: String? = null,
    var price: Double = 0.0,
    var productId: String? =null,
    var promotion: String? = null,
    var tag: List<String>? = null,
    var thumbnail: String? =null ,
    var title: String? = null,
): Serializable {
    /**
     * Truncates toward zero rather than rounding, so 99.9 gives 99 and -1.5 gives -1.
     */
    fun getPriceInt(): Int = price.toInt()
}
