/*
 * Immutable Serializable record of five strings, one boolean and a list of strings.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class SearchProduct(
    val desc: String,
    val image: String,
    val indexShow: Boolean,
    val label: String,
    val price: String,
    val specialty: List<String>,
    val title: String
):Serializable
