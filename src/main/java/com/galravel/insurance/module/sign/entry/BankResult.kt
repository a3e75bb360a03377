/*
 * Holds bank and card details as nullable strings defaulting to null; Serializable.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class BankResult(
    val bankCode: String? = null,
    val bankName: String? = null,
    val cardName: String? = null,
    val cardNumber: String? = null,
    val cardType: String? = null
) : Serializable
