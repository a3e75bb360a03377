/*
 * Serializable holder for a nullable IntArray of notify ids.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Data-class equality compares notifyIds by array reference, not contents.
 */
data class DeleteMessageDetailRequestBody(var notifyIds: IntArray? = null) : Serializable
