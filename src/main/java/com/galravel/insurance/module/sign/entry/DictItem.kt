/*
 * Mutable, serializable node; children can nest further items to any depth.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class DictItem(var code: String? = null,
               var name: String? = null,
               var extra: String? = null,
               var children: List<DictItem>? = null): Serializable {

    /**
     * Shows just the name, or an empty string when name is null.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
