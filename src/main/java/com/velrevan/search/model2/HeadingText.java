/*
 * Holds a heading and a text string that Gson fills from the JSON keys heading and text and that
 * Android can pass through a Parcel. The Parcel constructor must read the two strings in the order
 * writeToParcel writes them, heading first, or the values swap.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeadingText implements Parcelable, Serializable {

    protected HeadingText(Parcel in) {
        this.heading = in.readString();
        this.text = in.readString();
    }

    public static final Creator<HeadingText> CREATOR = new Creator<HeadingText>() {
        @Override
        public HeadingText createFromParcel(Parcel in) {
            return new HeadingText(in);
        }

        @Override
        public HeadingText[] newArray(int size) {
            return new HeadingText[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.heading);
        parcel.writeString(this.text);
    }

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("text")
    private String text;
}
