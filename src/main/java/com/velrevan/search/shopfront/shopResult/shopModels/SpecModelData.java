/*
 * Carries a title and detail string pair that Android can pass between components as a Parcelable.
 * The parcel constructor reads the strings in the same order that writeToParcel writes them.
 */
package com.velrevan.search.shopfront.shopResult.shopModels;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecModelData implements Parcelable {
    public String title = "";
    public String detail = "";

    /**
     * Reads title, then detail. This must match the write order in writeToParcel, or the two
     * values come back swapped.
     */
    public SpecModelData(Parcel in) {
        this.title = in.readString();
        this.detail = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.detail);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel. It routes to the Parcel
     * constructor.
     */
    public static final Creator<SpecModelData> CREATOR = new Creator<SpecModelData>() {
        public SpecModelData createFromParcel(Parcel in) {
            return new SpecModelData(in);
        }

        public SpecModelData[] newArray(int size) {
            return new SpecModelData[size];
        }
    };

    public SpecModelData(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
