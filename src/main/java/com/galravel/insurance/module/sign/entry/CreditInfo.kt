/*
 * Serializable record of company, name and practicecode strings, each null by default.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class CreditInfo(val company: String? = null,
                 val name: String? = null,
                 val practicecode: String? = null): Serializable
