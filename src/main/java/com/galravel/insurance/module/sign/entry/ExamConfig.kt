/*
 * Serializable exam settings; Gson fills isExam from the JSON key examVisible.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExamConfig(
        @SerializedName("examVisible") val isExam: Boolean,
        val paperId: String? = null,
        val paperName: String? = null
): Serializable
