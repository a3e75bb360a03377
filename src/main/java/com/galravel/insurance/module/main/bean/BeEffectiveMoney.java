/*
 * Holds two commission estimates as unparsed strings, one per month, both null until set.
 */
package com.galravel.insurance.module.main.bean;

public class BeEffectiveMoney {

    // 代理人本月预估佣金
    private String commission;

    // 代理人上月预估佣金
    private String lastCommission;

    public String getCommission() {
        return commission;
    }

    public String getLastCommission() {
        return lastCommission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setLastCommission(String lastCommission) {
        this.lastCommission = lastCommission;
    }
}
