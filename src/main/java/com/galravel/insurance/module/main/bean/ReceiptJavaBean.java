/*
 * Mutable holder for one receipt's product names, state, image, a list of display strings and the
 * applicant's ID number and mobile; all fields start null, and no setter validates or converts its
 * input.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

public class ReceiptJavaBean {

    private String prodName;
    private String prodShortName;
    /**
     * Held as free text; nothing here limits it to fixed values.
     */
    private String receiptState;
    private String applicantIdNo;
    private String applicantMobile;
    private String receiptImg;
    /**
     * Null until setReceiptShow runs; there is no empty default.
     */
    private List<String> receiptShow;

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdShortName() {
        return prodShortName;
    }

    public void setProdShortName(String prodShortName) {
        this.prodShortName = prodShortName;
    }

    public String getReceiptState() {
        return receiptState;
    }

    public void setReceiptState(String receiptState) {
        this.receiptState = receiptState;
    }

    public String getApplicantIdNo() {
        return applicantIdNo;
    }

    public void setApplicantIdNo(String applicantIdNo) {
        this.applicantIdNo = applicantIdNo;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public void setReceiptImg(String receiptImg) {
        this.receiptImg = receiptImg;
    }

    public List<String> getReceiptShow() {
        return receiptShow;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getReceiptShow.
     */
    public void setReceiptShow(List<String> receiptShow) {
        this.receiptShow = receiptShow;
    }
}
