/*
 * Holds an agent company with an optional list of CreditInfo.
 */
package com.galravel.insurance.module.sign.entry

data class JobCreditAuthResult(
        val agentCompany: String? = null,
        val jobCreditList: List<CreditInfo>? = null
)
