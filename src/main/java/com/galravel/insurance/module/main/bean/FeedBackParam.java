/*
 * Collects the fields of one feedback submission as a mutable bean: content, type, one image
 * string, and the sender's contact details and ids.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 意见反馈参数
 */

public class FeedBackParam {

    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the setters.
     */
    String loginName;
    String opinionContent;
    /**
     * Holds a single string. Nothing here splits or checks it.
     */
    String opinionImg;
    String opinionType;
    String userEmail;
    String userId;
    String userTel;

    public String getLoginName() {
        return loginName;
    }

    public String getOpinionContent() {
        return opinionContent;
    }

    public String getOpinionImg() {
        return opinionImg;
    }

    public String getOpinionType() {
        return opinionType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setOpinionContent(String opinionContent) {
        this.opinionContent = opinionContent;
    }

    public void setOpinionImg(String opinionImg) {
        this.opinionImg = opinionImg;
    }

    public void setOpinionType(String opinionType) {
        this.opinionType = opinionType;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, including the email, phone and ids, so nulls show as
        // 'null'.
        return "FeedBackParam{" + "loginName='" + loginName + '\'' + ", opinionContent='" + opinionContent + '\''
                + ", opinionImg='" + opinionImg + '\'' + ", opinionType='" + opinionType + '\'' + ", userEmail='"
                + userEmail + '\'' + ", userId='" + userId + '\'' + ", userTel='" + userTel + '\'' + '}';
    }
}
