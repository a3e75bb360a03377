/*
 * Serializable ID-card recognition result of nullable strings, with an emptiness flag derived from
 * most of them.
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils

import java.io.Serializable

data class IndentityResule(
    val address: String? = null,
    val birthday: String? = null,
    val identityCode: String? = null,
    val name: String? = null,
    val profilePhoto: String? = null,
    val sex: String? = null,
    val nation: String? = null,
    val side: String? = null,
    val signAgent: String? = null,
    val validPeriodBegin: String? = null,
    val validPeriodEnd: String? = null
) : Serializable {
    /**
     * The getter recomputes the value from the current fields on every read.
     */
    var isEmpty = true
        get() {
            // True only when all nine checked fields are null or empty, so one filled field makes
            // it false; side and signAgent are ignored.
            return TextUtils.isEmpty(address) &&
                    TextUtils.isEmpty(birthday) &&
                    TextUtils.isEmpty(identityCode) &&
                    TextUtils.isEmpty(name) &&
                    TextUtils.isEmpty(profilePhoto) &&
                    TextUtils.isEmpty(sex) &&
                    TextUtils.isEmpty(nation) &&
                    TextUtils.isEmpty(validPeriodBegin) &&
                    TextUtils.isEmpty(validPeriodEnd)
        }
}
