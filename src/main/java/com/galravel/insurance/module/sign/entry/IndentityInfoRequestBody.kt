/*
 * Mutable request body of identity-document fields with a completeness check; agentId defaults to
 * 0 and certType to "CERT".
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils

data class IndentityInfoRequestBody(
        var address: String? = null,
        var agentId: Int = 0,
        var birthday: String? = null,
        var certBackUrl: String? = null,
        var certExpiryDate: String? = null,
        var certNo: String? = null,
        var certPositiveUrl: String? = null,
        var certType: String = "CERT",
        var name: String? = null,
        var nation: String? = null,
        var sex: String? = null
) {

    /**
     * Returns true only when all eight checked strings are non-empty; nation, agentId and certType
     * are not checked, so a missing nation still passes.
     */
    fun isNotEmpty(): Boolean {
        // TextUtils.isEmpty counts null and "" alike, so any one missing field turns the whole
        // chain false.
        return !TextUtils.isEmpty(address) &&
                !TextUtils.isEmpty(birthday) &&
                !TextUtils.isEmpty(certBackUrl) &&
                !TextUtils.isEmpty(certExpiryDate) &&
                !TextUtils.isEmpty(certNo) &&
                !TextUtils.isEmpty(certPositiveUrl) &&
                !TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(sex)
    }
}
