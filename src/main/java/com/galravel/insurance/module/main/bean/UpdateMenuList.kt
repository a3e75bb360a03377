/*
 * Wraps a mutable list of UpdateMenuEntry items in a reassignable property.
 */
package com.galravel.insurance.module.main.bean

data class UpdateMenuList(
    var voList:MutableList<UpdateMenuEntry>
)
