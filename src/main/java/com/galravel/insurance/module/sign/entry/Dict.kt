/*
 * Pairs a dictionary code with its list of items; either may be null.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class Dict(val dictCode: String? = null,
           val dictItemList: List<DictItem>? = null): Serializable
