/*
 * Generic Serializable page: a nullable datas list with pageNum, pageSize and total counters.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * datas has no default, so every construction must pass it, even as null; the counters default to
 * 0.
 */
data class EntryList<T>(
    var datas: List<T>?,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var total: Int = 0
) : Serializable
