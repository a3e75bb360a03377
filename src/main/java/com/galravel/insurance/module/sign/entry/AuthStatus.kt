package com.galravel.insurance.module.sign.entry

/** Outcome of a face check. */
enum class AuthStatus {
    /**
     * A check has only these two outcomes.
     */
    SUCCESS,
    FAIL
}
