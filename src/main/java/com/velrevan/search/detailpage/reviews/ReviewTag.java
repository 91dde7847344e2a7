/*
 * Holds one review filter tag with two strings that Gson maps from "dp" and "ap". It can be passed
 * by Java serialization or as a Parcelable, and the Parcel constructor and writeToParcel share one
 * field order.
 */
package com.velrevan.search.detailpage.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewTag implements Serializable, Parcelable {

    private static final long serialVersionUID = -6774662467591364373L;
    @SerializedName("dp")
    @Expose
    private String label;
    @SerializedName("ap")
    @Expose
    private String detail;

    protected ReviewTag(Parcel in) {
        label = (String) in.readValue(String.class.getClassLoader());
        detail = (String) in.readValue(String.class.getClassLoader());
    }

    public ReviewTag() {
    }

    /**
     * Returns the "ap" value, while getDetail returns the "dp" value. ReviewOptionAdapter shows
     * getDetail as row text and passes both values on, so changing either getter changes what the
     * filter rows show and send.
     */
    public String getLabel() {
        return detail;
    }

    public String getDetail() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(label);
        dest.writeValue(detail);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ReviewTag> CREATOR = new Parcelable.Creator<ReviewTag>() {
        @Override
        public ReviewTag createFromParcel(Parcel in) {
            return new ReviewTag(in);
        }

        @Override
        public ReviewTag[] newArray(int size) {
            return new ReviewTag[size];
        }
    };
}
