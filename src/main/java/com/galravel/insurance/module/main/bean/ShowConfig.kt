/*
 * Mutable Serializable record whose fields are all nullable and optional; each defaults to null
 * except promotion, which defaults to true.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ShowConfig(
    var label: String? = null,
    var link: String? = null,
    var title :String?= null,
    var desc :String?= null,
    var img :String?= null,
    var image :String?= null,
    var specialty : List<String>?= null,
    var price :String?= null,
    var promotion :Boolean?= true,
):Serializable
