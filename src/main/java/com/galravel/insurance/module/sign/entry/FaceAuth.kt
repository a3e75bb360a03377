/*
 * Serializable face-authentication data: expire defaults to 0, originalUrl and serialNo to null.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuth(val expire: Long = 0,
                    val originalUrl: String? = null,
                    val serialNo: String? = null): Serializable
