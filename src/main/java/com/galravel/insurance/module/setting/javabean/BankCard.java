/*
 * Holds one bank card record as plain fields, with a getter and setter for each and no logic,
 * validation or defaults beyond Java's own. Some values are typed as Object, so they carry
 * whatever was set and callers must check or cast the type themselves.
 */
package com.galravel.insurance.module.setting.javabean;

public class BankCard {
    /**
     * Four fields are declared here and the rest after the accessors; where they are declared has
     * no effect on behaviour.
     */
    private String bankIcon;
    private String bankName;
    private String bankCardNo;
    /**
     * int fields such as this one read 0 when never set, while the String and Object fields read
     * null.
     */
    private int bankCardId;

    public String getAccountUserName() {
        return accountUserName;
    }

    public String getBankBackground() {
        return bankBackground;
    }

    public int getBankCardId() {
        return bankCardId;
    }

    public String getBankCardMobile() {
        return bankCardMobile;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns the stored Object as it is; no conversion to a string or number happens here.
     */
    public Object getBankType() {
        return bankType;
    }

    public int getBindState() {
        return bindState;
    }

    /**
     * Like the other Object-typed getters, gives back exactly what its setter stored, or null.
     */
    public Object getBindTime() {
        return bindTime;
    }

    public Object getCreator() {
        return creator;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public Object getGmtModified() {
        return gmtModified;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public Object getModifier() {
        return modifier;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    /**
     * A plain int, so the setter stores any int value, including zero or negatives, with no range
     * check.
     */
    public int getSingleLimit() {
        return singleLimit;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountUserName(String accountUserName) {
        this.accountUserName = accountUserName;
    }

    public void setBankBackground(String bankBackground) {
        this.bankBackground = bankBackground;
    }

    public void setBankCardId(int bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankCardMobile(String bankCardMobile) {
        this.bankCardMobile = bankCardMobile;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setBankType(Object bankType) {
        this.bankType = bankType;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setBindTime(Object bindTime) {
        this.bindTime = bindTime;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Object gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setSingleLimit(int singleLimit) {
        this.singleLimit = singleLimit;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Remaining fields, read and written only through the accessors above.
     */
    private String accountUserName;
    private String bankBackground;
    private String bankCardMobile;
    private String bankCode;
    private Object bankType;
    private int bindState;
    private Object bindTime;
    private Object creator;
    private Object gmtCreate;
    private Object gmtModified;
    private String idCardNo;
    private Object isDeleted;
    private Object modifier;
    private Object modifyTime;
    private int singleLimit;
    private String unionCode;
    private int userId;
}
