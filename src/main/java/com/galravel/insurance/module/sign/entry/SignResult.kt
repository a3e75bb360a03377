/*
 * Carries a signing result whose copywriting is a JSON string; its "img" and "text" values are
 * read lazily and cached, and getMessage joins that text with remark.
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils
import org.json.JSONObject
import java.io.Serializable

data class SignResult constructor(
    val agencyName: String? = null,
    val agencyFullName: String? = null,
    val agentCertNo: String? = null,
    val applyStage: SignStage? = null,
    val certNo: String? = null,
    val copywriting: String? = null,
    val elecContractUrl: String? = null,
    val name: String? = null,
    val startExhibition: Int = 0,
    val remark: String? = null,
) : Serializable {
    /**
     * Cache of the parsed copywriting; a failed parse leaves it null, so the next call parses
     * again.
     */
    private var copywritingMap: JSONObject? = null
    private var imageUrl: String? = null
    private var reminder: String? = null


    // Parses the copywriting JSON once and caches it; a parse failure yields null.
    private fun getCopywritingMap() = runCatching {
        copywritingMap ?: JSONObject(copywriting)
    }.onSuccess { copywritingMap = it }.getOrNull()

    /**
     * A missing "img" key makes getString throw, which yields null and caches nothing.
     */
    fun getImageUrl() = runCatching {
        imageUrl ?: getCopywritingMap()?.getString("img")
    }.onSuccess { imageUrl = it }.getOrNull()

    fun isExhibition() = startExhibition == 1

    fun getReminder() = runCatching {
        reminder ?: getCopywritingMap()?.getString("text")
    }.onSuccess { reminder = it }.getOrNull()

    /**
     * Reminder "A" and remark "B" give "A\nB"; an empty reminder returns remark as is, even null.
     */
    fun getMessage(): String? {
        return when {
            TextUtils.isEmpty(getReminder()) -> remark
            TextUtils.isEmpty(remark) -> getReminder()
            else -> "${getReminder()}\n$remark"
        }
    }

}
