/*
 * Carries a status text and its color code, mapped by Gson from the JSON keys txt and color_code
 * and sent across Android components as a Parcelable.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPBookingStatus implements Parcelable, Serializable {
    /**
     * The framework entry point that turns a Parcel back into an instance through the protected
     * constructor.
     */
    public static final Parcelable.Creator<MPBookingStatus> CREATOR = new Parcelable.Creator<MPBookingStatus>() {
        @Override
        public MPBookingStatus createFromParcel(Parcel source) {
            return new MPBookingStatus(source);
        }

        @Override
        public MPBookingStatus[] newArray(int size) {
            return new MPBookingStatus[size];
        }
    };
    @Expose
    @SerializedName("txt")
    private String txt;
    @Expose
    @SerializedName("color_code")
    private String color_code;

    /**
     * Reads txt and then color_code, matching the write order in writeToParcel. The two values are
     * stored by position, so that order must stay in step on both sides.
     */
    protected MPBookingStatus(Parcel in) {
        this.txt = in.readString();
        this.color_code = in.readString();
    }

    public String getColor_code() {
        return color_code;
    }

    public String getTxt() {
        return txt;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.txt);
        dest.writeString(this.color_code);
    }
}
