package com.galravel.insurance.module.main.bean;

import h.y.d.l_2;

/**
 * The constructor and every setter pass each value to l_2.d, together with a label, before storing
 * it.
 */
public final class InsuranceCompany {
    private String insurerCode;
    private String insurerName;
    private String insurerType;
    public InsuranceCompany(String insurerCode, String insurerName, String insurerType) {
        // These calls come before the assignments. A call that throws leaves the object unbuilt.
        l_2.d(insurerCode, "insurerCode");
        l_2.d(insurerName, "insurerName");
        l_2.d(insurerType, "insurerType");
        this.insurerCode = insurerCode;
        this.insurerName = insurerName;
        this.insurerType = insurerType;
    }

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
        l_2.d(insurerCode, "<set-?>");
        this.insurerCode = insurerCode;
    }

    public final void setInsurerName(String insurerName) {
        l_2.d(insurerName, "<set-?>");
        this.insurerName = insurerName;
    }

    public final void setInsurerType(String insurerType) {
        l_2.d(insurerType, "<set-?>");
        this.insurerType = insurerType;
    }
}
