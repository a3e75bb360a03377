/*
 * Face-authentication request payload; unless given, faceAuthMode is TENCENT and callbackUrl a
 * fixed URL.
 */
package com.galravel.insurance.module.sign.entry

data class FaceAuthRequestBody(
        val userName: String? = null,
        val certiNo: String? = null,
        val faceAuthMode: FaceAuthMode = FaceAuthMode.TENCENT,
        val callbackUrl: String = "http://www.baidu.com"
)
