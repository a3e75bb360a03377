/*
 * OCR request body carrying Base64 image text, an image type and an ossKey, all nullable.
 */
package com.galravel.insurance.module.sign.entry

data class OcrBase64RequestBody(
        val imageBase64: String? = null,
        val imageType: String? = null,
        val ossKey: String? = null
) {
    /**
     * Codes to put in imageType.
     */
    companion object {
        /** 身份证正面*/
        const val FRONT = "1"
        /** 身份证反面*/
        const val BACK = "0"
        /** 银行卡*/
        const val BANK = "4"
    }
}
