/*
 * Carries one push message across Android Parcels: five strings (alert text, notification id,
 * alert type, title and message id) plus a nested Value holding a type and a key. writeToParcel
 * writes the five strings and then the Value, and the Parcel constructor reads them back in that
 * same order. If one side changes, the other must change with it. Value follows the same pattern
 * for its own two strings.
 */
package com.galravel.insurance.jiguangpush;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 极光推送消息类
 */
public class PushedMessage implements Parcelable {

    /**
     * Each field is printed, and the nested Value uses its own toString. A null mValue prints as
     * null.
     */
    @Override
    public String toString() {
        return "PushedMessage{" +
                "alert='" + alert + '\'' +
                ", notificationId='" + notificationId + '\'' +
                ", alertType='" + alertType + '\'' +
                ", notificationContentTitle='" + notificationContentTitle + '\'' +
                ", msgId='" + msgId + '\'' +
                ", mValue=" + mValue +
                '}';
    }

    String alert; //推送内容

    String notificationId;

    String alertType;

    String notificationContentTitle; //通知栏标题

    String msgId;

    /**
     * This may stay null. writeParcelable and readParcelable carry a null through the round trip,
     * so readers must check for it.
     */
    Value mValue;



    public static class Value implements Parcelable {

        @Override
        public String toString() {
            return "Value{" +
                    "type='" + type + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }

        String type;

        String key;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes type and then key. The Value(Parcel) constructor must read them in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.key);
        }

        public Value() {
        }

        protected Value(Parcel in) {
            this.type = in.readString();
            this.key = in.readString();
        }

        /**
         * Android uses this to rebuild Value objects. The outer readParcelable call depends on it.
         */
        public static final Creator<Value> CREATOR = new Creator<Value>() {
            @Override
            public Value createFromParcel(Parcel source) {
                return new Value(source);
            }

            @Override
            public Value[] newArray(int size) {
                return new Value[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alert);
        dest.writeString(this.notificationId);
        dest.writeString(this.alertType);
        dest.writeString(this.notificationContentTitle);
        dest.writeString(this.msgId);
        dest.writeParcelable(this.mValue, flags);
    }

    public PushedMessage() {
    }

    /**
     * All five fields are strings, so reading them out of order would not fail. It would silently
     * put values into the wrong fields.
     */
    protected PushedMessage(Parcel in) {
        this.alert = in.readString();
        this.notificationId = in.readString();
        this.alertType = in.readString();
        this.notificationContentTitle = in.readString();
        this.msgId = in.readString();
        // Value's class loader lets readParcelable find Value from the class name that
        // writeParcelable stored.
        this.mValue = in.readParcelable(Value.class.getClassLoader());
    }

    public static final Creator<PushedMessage> CREATOR = new Creator<PushedMessage>() {
        @Override
        public PushedMessage createFromParcel(Parcel source) {
            return new PushedMessage(source);
        }

        @Override
        public PushedMessage[] newArray(int size) {
            return new PushedMessage[size];
        }
    };
}
