/*
 * Holds a delivery note as three strings, value, msg and color, which Gson fills from the matching
 * JSON keys. A CREATOR, a Parcel constructor and writeToParcel all use one order, value then msg
 * then color. So a Parcel written by writeToParcel is read back field for field.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryInfo implements Parcelable {

    public static final Parcelable.Creator<DeliveryInfo> CREATOR = new Parcelable.Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel source) {
            return new DeliveryInfo(source);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };
    private final static long serialVersionUID = 679296779196886477L;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("color")
    @Expose
    private String color;

    /**
     * No args constructor for use in serialization
     *
     */
    public DeliveryInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes. All three fields are Strings, so swapping
     * two reads would swap their contents with no error.
     */
    protected DeliveryInfo(Parcel in) {
        this.value = (String) in.readValue(String.class.getClassLoader());
        this.msg = (String) in.readValue(String.class.getClassLoader());
        this.color = (String) in.readValue(String.class.getClassLoader());
    }

    public String getColor() {
        return color;
    }

    public String getMsg() {
        return msg;
    }

    public String getValue() {
        return value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeValue records a null string as a null marker, and the Parcel constructor reads it back
     * as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.value);
        dest.writeValue(this.msg);
        dest.writeValue(this.color);
    }
}
