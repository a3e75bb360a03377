/*
 * Request payload that uploads a file as an image data URI built from a File.
 */
package com.galravel.insurance.module.sign.entry

import com.galravel.insurance.util.Base64Utils
import java.io.File

data class UploadFileRequestBody(
    val companyCode: String? = null,
    val fileBase64: String? = null,
    val fileFormat: String? = null,
    val orderId: Int = 0,
    val uploadType: String? = null
) {
    companion object {
        /**
         * A file "photo.png" yields fileBase64 "data:image/png;base64,..." and fileFormat "png";
         * companyCode and orderId keep their defaults.
         */
        fun fromFile(file: File, uploadType: String?): UploadFileRequestBody {
            return UploadFileRequestBody(
                fileBase64 = "data:image/${file.extension};base64,${Base64Utils.encodeFileToBase64(file.absolutePath)}",
                fileFormat = file.extension,
                uploadType = uploadType
            )
        }
    }
}
