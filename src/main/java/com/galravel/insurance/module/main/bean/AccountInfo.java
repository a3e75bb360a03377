/*
 * Holds one account's profile, identity, password-setting and balance values as a mutable bean,
 * with one getter and setter per field and a toString that prints all of them. Nearly every value
 * is kept as a String, including counts and money amounts, so callers must do any parsing or
 * arithmetic. Only balance and incomeTotal start with a value. The other object fields stay null,
 * and noNeedSign stays false, until a setter runs.
 */
package com.galravel.insurance.module.main.bean;

public class AccountInfo {

    private String acctId;
    private String userId;
    private String isUsePayPsw;
    /**
     * A count kept as text. Nothing here parses or checks it, so a caller doing arithmetic must
     * convert it and handle null or non-numeric input.
     */
    private String countInvalidPsw;
    private String pwdStrength;
    private String payPswType;
    private String idType;
    private String idNo;
    private String acctState;
    private String realName;
    private String email;
    private String mobile;
    private String realCheck;
    private String regIp;
    private String regTime;
    private String companyName;
    private String channelCode;
    /**
     * Starts as "0.00" so a freshly built object reports a zero balance instead of null.
     * setBalance can still replace it with null or any other text.
     */
    private String balance = "0.00";

    private String incomeTotal = "0.00";

    /**
     * Unlike balance and incomeTotal this has no default, so getIntransitBalance returns null
     * until it is set.
     */
    private String intransitBalance;

    private String cashCount;

    private String hidden;
    private String tenantId;

    private String isDisposableCash;

    /**
     * A primitive, so it reads false until set and can never be null, unlike the String flags
     * above it.
     */
    private boolean noNeedSign;

    public String getAcctId() {
        return acctId;
    }

    public String getAcctState() {
        return acctState;
    }

    public String getBalance() {
        return balance;
    }

    public String getCashCount() {
        return cashCount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountInvalidPsw() {
        return countInvalidPsw;
    }

    public String getEmail() {
        return email;
    }

    public String getHidden() {
        return hidden;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public String getIntransitBalance() {
        return intransitBalance;
    }

    public String getIsDisposableCash() {
        return isDisposableCash;
    }

    public String getIsUsePayPsw() {
        return isUsePayPsw;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Uses the get prefix rather than is, even though the field is a primitive boolean.
     */
    public boolean getNoNeedSign() {
        return noNeedSign;
    }

    public String getPayPswType() {
        return payPswType;
    }

    public String getPwdStrength() {
        return pwdStrength;
    }

    public String getRealCheck() {
        return realCheck;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegIp() {
        return regIp;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setAcctState(String acctState) {
        this.acctState = acctState;
    }

    /**
     * No check on the value: passing null or an unformatted amount overwrites the "0.00" default
     * as given.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountInvalidPsw(String countInvalidPsw) {
        this.countInvalidPsw = countInvalidPsw;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * As with setBalance, the "0.00" default is lost once this runs, even with null.
     */
    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public void setIntransitBalance(String intransitBalance) {
        this.intransitBalance = intransitBalance;
    }

    public void setIsDisposableCash(String isDisposableCash) {
        this.isDisposableCash = isDisposableCash;
    }

    public void setIsUsePayPsw(String isUsePayPsw) {
        this.isUsePayPsw = isUsePayPsw;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoNeedSign(boolean noNeedSign) {
        this.noNeedSign = noNeedSign;
    }

    public void setPayPswType(String payPswType) {
        this.payPswType = payPswType;
    }

    public void setPwdStrength(String pwdStrength) {
        this.pwdStrength = pwdStrength;
    }

    public void setRealCheck(String realCheck) {
        this.realCheck = realCheck;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Concatenates every field, so unset values appear as the text null. realCheck, regTime,
        // the amounts, cashCount, hidden and tenantId print bare, while the other strings sit
        // inside single quotes. noNeedSign prints as 'true' or 'false'. The intransitBalance value
        // appears under the label StringransitBalance, which matters when searching output for it.
        return "AccountInfo{" + "acctId='" + acctId + '\'' + ", userId='" + userId + '\'' + ", isUsePayPsw='"
                + isUsePayPsw + '\'' + ", countInvalidPsw='" + countInvalidPsw + '\'' + ", pwdStrength='"
                + pwdStrength + '\'' + ", payPswType='" + payPswType + '\'' + ", idType='" + idType + '\''
                + ", idNo='" + idNo + '\'' + ", acctState='" + acctState + '\'' + ", realName='" + realName + '\''
                + ", email='" + email + '\'' + ", mobile='" + mobile + '\'' + ", realCheck=" + realCheck
                + ", regIp='" + regIp + '\'' + ", regTime=" + regTime + ", companyName='" + companyName + '\''
                + ", channelCode='" + channelCode + '\'' + ", balance=" + balance + ", StringransitBalance="
                + intransitBalance + ", incomeTotal=" + incomeTotal + ", cashCount=" + cashCount + ", hidden="
                + hidden + ", tenantId=" + tenantId + ", isDisposableCash='" + isDisposableCash + '\''
                + ", noNeedSign='" + noNeedSign + '\'' + '}';
    }
}
