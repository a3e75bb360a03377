/*
 * Accepts a non-null, non-empty name made only of ASCII letters and characters in the 一–龥 range.
 */
package com.galravel.insurance.module.sign.ui.activity;

import kotlin.text.Regex;

public final class NameValidator {
    public static final boolean isValidName(String param) {
        return param != null ? (new Regex("^[a-zA-Z一-龥]+$")).matches(param) : false;
    }
}
