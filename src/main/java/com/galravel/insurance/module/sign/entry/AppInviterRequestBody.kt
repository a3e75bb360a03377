/*
 * Wraps a single optional mobile number that defaults to null.
 */
package com.galravel.insurance.module.sign.entry

data class AppInviterRequestBody(
    val mobile: String? = null
)
