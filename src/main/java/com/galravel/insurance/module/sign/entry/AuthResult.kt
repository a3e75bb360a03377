/*
 * Holds a serial number, pass flag and integer result; Serializable.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class AuthResult(
    val serialNo: String? = null,
    val passed: Boolean = false,
    val result: Int = 0
) : Serializable
