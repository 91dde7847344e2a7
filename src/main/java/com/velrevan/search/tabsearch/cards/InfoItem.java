/*
 * Model for a heading and detail pair, mapped from the JSON keys "Heading" and "Detail" and
 * carried in Parcels.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoItem implements Serializable, Parcelable
{

    @SerializedName("Heading")
    @Expose
    private String heading;

    @SerializedName("Detail")
    @Expose
    private String detail;
    private final static long serialVersionUID = -5186593313177310964L;

    /**
     * The heading is read first and the detail second, matching writeToParcel. Both are strings,
     * so swapping the order on one side would swap the values without any error.
     */
    protected InfoItem(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.detail = ((String) in.readValue((String.class.getClassLoader())));
    }

    public InfoItem() {
    }

    public String getDetail() {
        return detail;
    }

    public String getHeading() {
        return heading;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(detail);
    }

    /**
     * Android finds this CREATOR by name when rebuilding an InfoItem from a Parcel; newArray sizes
     * arrays for typed array reads.
     */
    public static final Creator<InfoItem> CREATOR = new Creator<InfoItem>() {
        @Override
        public InfoItem createFromParcel(Parcel in) {
            return new InfoItem(in);
        }

        @Override
        public InfoItem[] newArray(int size) {
            return new InfoItem[size];
        }
    };
}
