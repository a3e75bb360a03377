/*
 * Serializable OCR response with nullable bank-card and ID-card results.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class OcrResult(
        val bankcardOcrRespVO: BankResult? = null,
        val idcardOcrRespVO: IndentityResule? = null
) : Serializable
