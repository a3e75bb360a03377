/*
 * Holds an insurer's code, name and type as three strings, set together by the constructor and
 * changed one at a time by the setters.
 */
package com.galravel.insurance.module.main.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor and every setter pass each value to Intrinsics.checkNotNullParameter, together
 * with a label, before storing it.
 */
public final class InsuranceCompany {
    private String insurerCode;
    private String insurerName;
    private String insurerType;
    /**
     * Checks all three arguments before assigning any, so a null in any position throws and leaves
     * no partly built object.
     */
    public InsuranceCompany(String insurerCode, String insurerName, String insurerType) {
        Intrinsics.checkNotNullParameter(insurerCode, "insurerCode");
        Intrinsics.checkNotNullParameter(insurerName, "insurerName");
        Intrinsics.checkNotNullParameter(insurerType, "insurerType");
        this.insurerCode = insurerCode;
        this.insurerName = insurerName;
        this.insurerType = insurerType;
    }

    /**
     * The fields are private and the constructor and every setter reject null, so the getters
     * never return null.
     */
    public final String getInsurerCode() {
        return this.insurerCode;
    }

    public final String getInsurerName() {
        return this.insurerName;
    }

    public final String getInsurerType() {
        return this.insurerType;
    }

    public final void setInsurerCode(String insurerCode) {
        // Setters pass the fixed label <set-?> instead of the parameter name, so a failure message
        // from a setter does not name the property the way a constructor failure does.
        Intrinsics.checkNotNullParameter(insurerCode, "<set-?>");
        this.insurerCode = insurerCode;
    }

    public final void setInsurerName(String insurerName) {
        Intrinsics.checkNotNullParameter(insurerName, "<set-?>");
        this.insurerName = insurerName;
    }

    public final void setInsurerType(String insurerType) {
        Intrinsics.checkNotNullParameter(insurerType, "<set-?>");
        this.insurerType = insurerType;
    }
}
