/*
 * Pairs a notifyId with an optional readState; the notifyId is a String here, unlike the Int in
 * MessageEntry.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageOptRequestBody(
        var notifyId: String,
        var readState: String? = null
) : Serializable {
}
