/*
 * Serializable holder for one nullable majorCategory integer, null by default.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class DeleteMessageRequestBody(var majorCategory: Int? = null) : Serializable
