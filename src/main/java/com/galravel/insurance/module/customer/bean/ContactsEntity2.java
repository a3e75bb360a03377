/*
 * Holds a customer name and phone number as list item data, and passes them through an Android
 * Parcel as two strings.
 */
package com.galravel.insurance.module.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class ContactsEntity2 extends BaseItemData implements Parcelable {
    private String customerName;
    private String customerPhone;

    public ContactsEntity2(String customerName, String customerPhone) {
        this.customerName = customerName;
        this.customerPhone = customerPhone;
    }

    /**
     * Returns an empty string instead of null, so callers need no null check. The stored field
     * itself may still be null, and the setter accepts null.
     */
    public String getName() {
        if (customerName == null) {
            return "";
        }
        return customerName;
    }

    public String getPhone() {
        if (customerPhone == null) {
            return "";
        }
        return customerPhone;
    }

    public void setName(String mName) {
        this.customerName = mName;
    }

    public void setPhone(String mPhone) {
        this.customerPhone = mPhone;
    }


    /**
     * Writes the raw fields, so a null survives the round trip. Only the two fields declared in
     * this class are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerName);
        dest.writeString(this.customerPhone);
    }

    /**
     * Reads name and then phone, the order writeToParcel uses.
     */
    protected ContactsEntity2(Parcel in) {
        this.customerName = in.readString();
        this.customerPhone = in.readString();
    }

    public static final Creator<ContactsEntity2> CREATOR = new Creator<ContactsEntity2>() {
        @Override
        public ContactsEntity2 createFromParcel(Parcel source) {
            return new ContactsEntity2(source);
        }

        @Override
        public ContactsEntity2[] newArray(int size) {
            return new ContactsEntity2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
