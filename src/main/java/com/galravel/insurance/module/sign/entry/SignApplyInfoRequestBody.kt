/*
 * Holds optional applicant fields as strings and builds an instance from a string map by way of
 * JSON.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.reflect.TypeToken
import com.minofen.appbasemodule.utils.JsonUtils
import org.json.JSONObject

data class SignApplyInfoRequestBody(
    val agencyCode: String? = null,
    var agencyId: String? = null,
    var agencyName: String? = null,
    var degree: String? = null,
    var inviterMobile: String? = null,
    var inviterName: String? = null,
    var mobile: String? = null,
    var smsCode: String? = null,
    var name: String? = null,
    var certNo: String? = null,
    var politics: String? = null,
    var province: String? = null,
    var city: String? = null,
    var town: String? = null
) {
    companion object {
        /**
         * Serializes the map with the shared Gson and parses it back, so a key matching a property
         * name fills it. For example, {"mobile":"123"} sets only mobile and leaves every other
         * property null.
         */
        fun fromMap(map: Map<String, String>): SignApplyInfoRequestBody {
            val islandType = object : TypeToken<SignApplyInfoRequestBody>() {}.type
            val json = JSONObject(map)
            return JsonUtils.gson.fromJson<SignApplyInfoRequestBody>(
                JsonUtils.gson.toJson(map),
                islandType
            )
        }
    }
}
