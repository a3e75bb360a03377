/*
 * Pairs an optional page key with an optional tenant id.
 */
package com.galravel.insurance.module.sign.entry

data class PageConfigRequestBody(
    val pageKey: String? = null,
    val tenantId: String? = null
)
