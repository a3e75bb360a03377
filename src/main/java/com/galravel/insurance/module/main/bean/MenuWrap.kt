/*
 * Holds one category's name together with its mutable list of menu items.
 */
package com.galravel.insurance.module.main.bean

data class MenuWrap(var category: String, var appIconDTOList: MutableList<MenuInfo>)
