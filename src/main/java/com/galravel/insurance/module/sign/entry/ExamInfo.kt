/*
 * Serializable exam paper name and number, with isExam false unless given.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class ExamInfo(
        val examPaperName: String? = null,
        val examPaperNo: String? = null,
        val isExam: Boolean = false): Serializable
