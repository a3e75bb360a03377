/*
 * Serializable authentication outcome whose status is FAIL unless set, with optional description.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuthResult(val status: AuthStatus = AuthStatus.FAIL,
                     val statusDesc: String? = null) : Serializable
