/*
 * A Parcelable bundle of share and policy-related fields, mostly public strings that callers set
 * directly. writeToParcel writes every field in a fixed order and the Parcel constructor reads
 * them back in that same order, so adding, removing or reordering a field must change both methods
 * together. Fields default to empty strings, except productName, invitationNo, workTime,
 * policyReportFlag and the two nested objects, which start as null.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalShareData implements Parcelable {
    public static final int SHARE_FAILED = 0;
    public static final int SHARE_SUCCESS = 1;
    /**
     * Starts as an empty array, not null. writeIntArray and createIntArray keep its length, and a
     * null array reads back as null.
     */
    public int[] typeSet = {};
    public String url = "";
    public String imageUrl = "";
    public String title = "";
    public String desc = "";
    public String cbname = "";
    public String img = "";
    public String link = "";
    public String type = "";
    public String popTitle = "";
    public String preview = "";
    public String cardBoolen = "";
    public String productName;
    public String invitationNo;
    public String workTime;
    public PolicyInfo policyInfo;
    public CoveragePlan coveragePlan;
    public String orderStatus="";
    public String policyReportFlag;
    public String productId ="";
    public String receiptId="";

    public LocalShareData() {
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * cbname is printed under the label "callback"; policyInfo and coveragePlan print their own
     * toString inside quotes.
     */
    @Override
    public String toString() {
        return "LocalShareData{" +
                "url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", callback='" + cbname + '\'' +
                ", img='" + img + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", popTitle='" + popTitle + '\'' +
                ", preview='" + preview + '\'' +
                ", cardBoolen='" + cardBoolen + '\'' +
                ", productName='" + productName + '\'' +
                ", invitationNo='" + invitationNo + '\'' +
                ", workTime='" + workTime + '\'' +
                ", policyInfo='" + policyInfo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", coveragePlan='" + coveragePlan + '\'' +
                ", policyReportFlag='" + policyReportFlag + '\'' +
                ", productId='" + productId + '\'' +
                ", receiptId='" + receiptId + '\'' +
                '}';
    }

    /**
     * Android calls this CREATOR to rebuild the object, or to allocate arrays of it, when reading
     * from a Parcel.
     */
    public static final Parcelable.Creator<LocalShareData> CREATOR = new Parcelable.Creator<LocalShareData>() {
        @Override
        public LocalShareData createFromParcel(Parcel source) {
            return new LocalShareData(source);
        }

        @Override
        public LocalShareData[] newArray(int size) {
            return new LocalShareData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string written by
     * writeString reads back as null, so the empty-string defaults do not survive a null value.
     */
    protected LocalShareData(Parcel source) {
        typeSet = source.createIntArray();
        url = source.readString();
        imageUrl = source.readString();
        title = source.readString();
        desc = source.readString();
        cbname = source.readString();
        img = source.readString();
        link = source.readString();
        type = source.readString();
        popTitle = source.readString();
        preview = source.readString();
        cardBoolen = source.readString();
        productName = source.readString();
        invitationNo = source.readString();
        workTime = source.readString();
        // readParcelable uses the given class loader to find the stored class's CREATOR, and
        // returns null when null was written.
        policyInfo = source.readParcelable(PolicyInfo.class.getClassLoader());
        coveragePlan = source.readParcelable(PolicyInfo.class.getClassLoader());
        orderStatus = source.readString();
        policyReportFlag = source.readString();
        productId = source.readString();
        receiptId = source.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // typeSet goes first as a length-prefixed int array, and each later string is one
        // writeString in the order the constructor expects.
        dest.writeIntArray(typeSet);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(cbname);
        dest.writeString(img);
        dest.writeString(link);
        dest.writeString(type);
        dest.writeString(popTitle);
        dest.writeString(preview);
        dest.writeString(cardBoolen);
        dest.writeString(productName);
        dest.writeString(invitationNo);
        dest.writeString(workTime);
        // Nested objects are written with their class name so the reader rebuilds them through
        // their own CREATOR; either may be null.
        dest.writeParcelable(policyInfo, flags);
        dest.writeParcelable(coveragePlan, flags);
        dest.writeString(orderStatus);
        dest.writeString(policyReportFlag);
        dest.writeString(productId);
        dest.writeString(receiptId);
    }
}
