/*
 * A serializable holder of five string rate fields plus an email, accessed through plain getters
 * and setters. Every field starts as an empty string, so reads give non-null values until a setter
 * stores null.
 */
package com.galravel.insurance.module.user.bean;

import java.io.Serializable;

public final class CommissionRatesVO implements Serializable {
    private final long serialVersionUID = 1L;
    private String email = "";
    private String fyc = "";
    private String fyp = "";
    private String nlc = "";
    private String rfyc = "";

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String param) {
        this.email = param;
    }

    public final String getFyc() {
        return fyc;
    }

    public final void setFyc(String param) {
        this.fyc = param;
    }

    public final String getFyp() {
        return fyp;
    }

    public final void setFyp(String param) {
        this.fyp = param;
    }

    public final String getNlc() {
        return nlc;
    }

    public final void setNlc(String param) {
        this.nlc = param;
    }

    public final String getRfyc() {
        return rfyc;
    }

    public final void setRfyc(String param) {
        this.rfyc = param;
    }
}
