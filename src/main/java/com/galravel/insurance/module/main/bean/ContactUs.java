/*
 * Holds contact values (an app flag, a work phone and two webchat strings), all null until set.
 */
package com.galravel.insurance.module.main.bean;

public class ContactUs {

    private String appFlag;
    private String workPhone;
    private String webchat;
    /**
     * webchatImage has no counterpart in Commission, which otherwise shares appFlag, workPhone and
     * webchat.
     */
    private String webchatImage;

    public String getAppFlag() {
        return appFlag;
    }

    public String getWebchat() {
        return webchat;
    }

    public String getWebchatImage() {
        return webchatImage;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

    public void setWebchatImage(String webchatImage) {
        this.webchatImage = webchatImage;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    @Override
    public String toString() {
        // Quotes every value, so a missing field prints as 'null' inside quotes and looks the same
        // as the literal text null.
        return "ContactUs{" + "appFlag='" + appFlag + '\'' + ", workPhone='" + workPhone + '\'' + ", webchat='"
                + webchat + '\'' + ", webchatImage='" + webchatImage + '\'' + '}';
    }
}
