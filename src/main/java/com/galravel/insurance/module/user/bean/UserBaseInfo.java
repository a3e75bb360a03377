/*
 * A serializable bundle of the user's account figures and details: balance, income totals,
 * customer counts, status, company, a commission-rates holder and a contract list. Gson maps the
 * annotated fields from same-named JSON keys. agencyName, agentCode, companyPosition,
 * commissionRatesVO and elecContractList have no @Expose, so a Gson that requires it leaves them
 * null. Number fields are boxed, so a missing key leaves null rather than zero.
 */
package com.galravel.insurance.module.user.bean;

import com.galravel.insurance.module.setting.javabean.Contract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String agencyName;

    private String agentCode;

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
    }

    private String companyPosition;

    @Expose
    @SerializedName("balance")
    private Double balance;

    /**
     * This reference starts null, even though the holder's own fields default to empty strings.
     */
    private CommissionRatesVO commissionRatesVO;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    /**
     * The getter and setter pass the same List instance, so changes made through either are seen
     * by both.
     */
    private List<Contract> elecContractList;

    @Expose
    @SerializedName("headImage")
    private String headImage;

    @Expose
    @SerializedName("intransitIncome")
    private Double intransitIncome;       //在途收益

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("totalCustomer")
    private Integer totalCustomer;        //累计客户

    @Expose
    @SerializedName("totalIncome")
    private Double totalIncome;

    @Expose
    @SerializedName("totalRenewed")
    private Integer totalRenewed;         //续保客户

    @Expose
    @SerializedName("userStatus")
    private String userStatus;

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     * May return null when the response has no balance; unboxing it directly would throw
     * NullPointerException.
     */
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public CommissionRatesVO getCommissionRatesVO() {
        return commissionRatesVO;
    }

    public void setCommissionRatesVO(CommissionRatesVO commissionRatesVO) {
        this.commissionRatesVO = commissionRatesVO;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<Contract> getElecContractList() {
        return elecContractList;
    }

    public void setElecContractList(List<Contract> param) {
        this.elecContractList = param;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Double getIntransitIncome() {
        return intransitIncome;
    }

    public void setIntransitIncome(Double intransitIncome) {
        this.intransitIncome = intransitIncome;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Null when absent, like the other Integer counts; check before unboxing or comparing.
     */
    public Integer getTotalCustomer() {
        return totalCustomer;
    }

    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    public Double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public Integer getTotalRenewed() {
        return totalRenewed;
    }

    public void setTotalRenewed(Integer totalRenewed) {
        this.totalRenewed = totalRenewed;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
