package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 机构实体类，childList 为下级机构列表
 */
data class Agency(
        val childList: List<Agency>? = null,
        val code: String? = null,
        val id: Int = 0,
        val level: String? = null,
        val name: String? = null
) : Serializable
