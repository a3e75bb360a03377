/*
 * The result of an upload, read by Gson: ossKey, tempUrl and url, each mapped from the JSON key of
 * the same name. @Expose takes effect only for a Gson built to require it.
 */
package com.galravel.insurance.module.user.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadBackInfo{

    @SerializedName("ossKey")
    @Expose
    private String ossKey;

    @SerializedName("tempUrl")
    @Expose
    private String tempUrl;

    @SerializedName("url")
    @Expose
    private String url;

    public String getOssKey() {
        return ossKey;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
