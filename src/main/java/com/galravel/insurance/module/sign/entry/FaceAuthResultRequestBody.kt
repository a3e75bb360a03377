/*
 * Request payload carrying serialNo, with faceOcrTarget defaulting to AGENT_SIGN_APPLY.
 */
package com.galravel.insurance.module.sign.entry

data class FaceAuthResultRequestBody(
        val faceOcrTarget: String = "AGENT_SIGN_APPLY",
        val serialNo: String? = null)
