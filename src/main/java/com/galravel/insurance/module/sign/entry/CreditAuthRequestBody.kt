/*
 * Carries a certificate number and name, each optional and null by default.
 */
package com.galravel.insurance.module.sign.entry

data class CreditAuthRequestBody(
    val certNo: String? = null,
    val name: String? = null
)
