/*
 * Carries an app update's version, download URL, description and force flag as a bean. Every
 * private string field starts empty rather than null.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class AppUpdateInfo extends BaseItemData {

    private String versionId = "";
    private String versionName = "";
    /**
     * type has no getter or setter and is visible only through toString.
     */
    private String type = "";
    private String url = "";

    private String description = "";
    private boolean isForce = false;

    // 版本号
    public String lastestVersion;

    // 下载地址
    public String lastestVersionUrl;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Backed by isForce, which reads false unless setForce(true) has run.
     */
    public boolean isForce() {
        return isForce;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Leaves out isForce and the two public lastest fields, so they never appear in this
        // output.
        return "AppUpdateInfo{" + "versionId='" + versionId + '\'' + ", versionName='" + versionName + '\''
                + ", type='" + type + '\'' + ", url='" + url + '\'' + ", description='" + description + '\'' + '}';
    }
}
