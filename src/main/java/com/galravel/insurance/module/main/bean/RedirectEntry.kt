/*
 * Wraps one redirect string and is Serializable, so it can travel through Java serialization.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class RedirectEntry(
    var redirect:String
):Serializable
