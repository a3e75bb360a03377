/*
 * Carries one insurance package record whose thirteen fields are all mutable and non-null.
 */
package com.galravel.insurance.module.main.bean

/**
 * No field has a default, so every value must be passed at construction.
 */
data class InsuranceType(
        var distributeTime: String,
        var gmtModified: String,
        var hitTheShelvesStatus: Int,
        var id: Int,
        var insurerName: String,
        var packageCategory: Int,
        var packageCode: String,
        var packageExpiryTime: String,
        var packageFullName: String,
        var packageName: String,
        var packageStatus: Int,
        var tenantId: Int,
        var upperLowerShelvesTime: String
)
