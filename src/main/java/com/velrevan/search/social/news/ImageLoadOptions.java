/*
 * Model of four image fields that Gson fills from the JSON keys hash, type, pop and val. It can
 * travel in a Bundle either serialized or as a Parcelable. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them: hash, type, popularity, value. Only hash and value
 * have getters.
 */
package com.velrevan.search.social.news;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import java.io.Serializable;


public class ImageLoadOptions implements Serializable, Parcelable {

    private static final long serialVersionUID = 4632118003936882455L;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("pop")
    @Expose
    private Integer popularity;
    @SerializedName("val")
    @Expose
    private String value;

    /**
     * The read order must match writeToParcel. readValue restores nulls, so an absent field stays
     * null across a round trip.
     */
    protected ImageLoadOptions(Parcel in) {
        hash = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        popularity = (Integer) in.readValue(Integer.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
    }

    public ImageLoadOptions() {
    }

    /**
     * The Android framework uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ImageLoadOptions> CREATOR = new Creator<ImageLoadOptions>() {
        @Override
        public ImageLoadOptions createFromParcel(Parcel in) {
            return new ImageLoadOptions(in);
        }

        @Override
        public ImageLoadOptions[] newArray(int size) {
            return new ImageLoadOptions[size];
        }
    };

    public String getHash() {
        return hash;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hash);
        dest.writeValue(type);
        dest.writeValue(popularity);
        dest.writeValue(value);
    }

}
