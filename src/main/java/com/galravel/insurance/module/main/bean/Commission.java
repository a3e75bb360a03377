/*
 * Holds one configuration record of commission, contact and appearance settings as a mutable bean,
 * with one accessor pair per field. Almost every value is a String, and only id, gmtModified and
 * commissionIsShow are primitives. So the defaults differ: strings start null while those three
 * start at 0 or false. Two static codes name the settlement choices, and the appFlag, workPhone
 * and webchat fields mirror those in ContactUs.
 */
package com.galravel.insurance.module.main.bean;

public class Commission {

    // 不支持业务费用结算
    public static String sUnSupportCommissionSettle = "2";

    // 支持业务费用结算
    public static String sSupportCommissionSettle = "1";

    /**
     * A primitive, so it reads false until set. Its getter is isCommissionIsShow.
     */
    private boolean commissionIsShow;

    /**
     * A primitive int, so an unset id reads 0 rather than null.
     */
    private int id;
    /**
     * Creation time is held as a String while gmtModified below is a long, so the two cannot be
     * compared without converting one.
     */
    private String gmtCreate;
    private String creator;
    private String modifier;
    private long gmtModified;
    private String name;
    private String isDrawOnce;
    /**
     * A raw code with no validation here. The settle constants above are "1" and "2", but nothing
     * in this class ties them to this field.
     */
    private String commissionSettleType;
    private String autoInsuranceUrl;
    private String overCash;
    private String signType;
    private String appFlag;
    private String workPhone;
    private String webchat;
    private String needPay;
    private String appFlagType;
    private String appColorTone;
    private String friendLevel;
    /**
     * freeRate is text, so callers must parse it before any arithmetic.
     */
    private String freeRate;
    private String tenantCode;

    public String getAppColorTone() {
        return appColorTone;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public String getAppFlagType() {
        return appFlagType;
    }

    public String getAutoInsuranceUrl() {
        return autoInsuranceUrl;
    }

    public String getCommissionSettleType() {
        return commissionSettleType;
    }

    public String getCreator() {
        return creator;
    }

    public String getFreeRate() {
        return freeRate;
    }

    public String getFriendLevel() {
        return friendLevel;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Returns 0 when the value was never set, since the field is a primitive long.
     */
    public long getGmtModified() {
        return gmtModified;
    }

    public int getId() {
        return id;
    }

    public String getIsDrawOnce() {
        return isDrawOnce;
    }

    public String getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    public String getNeedPay() {
        return needPay;
    }

    public boolean isCommissionIsShow() {
        return commissionIsShow;
    }

    public String getOverCash() {
        return overCash;
    }

    public String getSignType() {
        return signType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getWebchat() {
        return webchat;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setAppColorTone(String appColorTone) {
        this.appColorTone = appColorTone;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public void setAppFlagType(String appFlagType) {
        this.appFlagType = appFlagType;
    }

    public void setAutoInsuranceUrl(String autoInsuranceUrl) {
        this.autoInsuranceUrl = autoInsuranceUrl;
    }

    public void setCommissionIsShow(boolean commissionIsShow) {
        this.commissionIsShow = commissionIsShow;
    }

    public void setCommissionSettleType(String commissionSettleType) {
        this.commissionSettleType = commissionSettleType;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFreeRate(String freeRate) {
        this.freeRate = freeRate;
    }

    public void setFriendLevel(String friendLevel) {
        this.friendLevel = friendLevel;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDrawOnce(String isDrawOnce) {
        this.isDrawOnce = isDrawOnce;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public void setOverCash(String overCash) {
        this.overCash = overCash;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }
}
