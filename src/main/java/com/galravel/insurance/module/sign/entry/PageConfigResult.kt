/*
 * Holds a page record whose pageValue JSON text is turned into a PageConfig on demand by
 * getPageConfig, which keeps the parsed object in a private field.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class PageConfigResult(
    val id: Int = 0,
    val tenantId: Int= 0,
    val pageKey: String? = null,
    val pageValue: String? = null,
    val pageValueUrl: String? = null,
    val ossKey: String? = null,
): Serializable {
    // Parses pageValue once and caches the result
    fun getPageConfig(): PageConfig? {
        if (pageValue != null) {
            // Parsing runs only while the cache is empty, so if Gson yields null the next call
            // parses again.
            if (pageConfig == null) {
                val islandType = object : TypeToken<PageConfig?>() {}.type
                pageConfig = Gson().fromJson<PageConfig?>(pageValue, islandType)
            }
            return pageConfig
        }
        return null
    }

    /**
     * Declared outside the constructor, so copy, equals, hashCode and toString ignore this cache.
     */
    private var pageConfig: PageConfig? = null
}
