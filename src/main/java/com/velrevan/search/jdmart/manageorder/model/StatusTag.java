/*
 * Holds tag text and two colours, read by Gson from tag, tagstring, tcolour and bgcolour. It can
 * be passed on by Java serialization or by a Parcel: writeToParcel writes the four strings in a
 * fixed order, and the Parcel constructor reads them back in the same order.
 */
package com.velrevan.search.jdmart.manageorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusTag implements Serializable, Parcelable {

    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("tagstring")
    @Expose
    private String tagstring;
    @SerializedName("tcolour")
    @Expose
    private String tcolour;
    @SerializedName("bgcolour")
    @Expose
    private String bgcolour;

    /**
     * The order here must match writeToParcel exactly; reordering either side swaps values between
     * fields. A null written by writeValue is read back as null.
     */
    protected StatusTag(Parcel in) {
        tag = (String) in.readValue(String.class.getClassLoader());
        tagstring = (String) in.readValue(String.class.getClassLoader());
        tcolour = (String) in.readValue(String.class.getClassLoader());
        bgcolour = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<StatusTag> CREATOR = new Creator<StatusTag>() {
        @Override
        public StatusTag createFromParcel(Parcel in) {
            return new StatusTag(in);
        }

        @Override
        public StatusTag[] newArray(int size) {
            return new StatusTag[size];
        }
    };

    public String getBgcolour() {
        return bgcolour;
    }

    public String getTag() {
        return tag;
    }

    public String getTagstring() {
        return tagstring;
    }

    public String getTcolour() {
        return tcolour;
    }

    public void setBgcolour(String bgcolour) {
        this.bgcolour = bgcolour;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagstring(String tagstring) {
        this.tagstring = tagstring;
    }

    public void setTcolour(String tcolour) {
        this.tcolour = tcolour;
    }

    /**
     * Java deserialization compares this value, so changing it makes earlier serialized tags fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 8614047522094845611L;

    /**
     * The Parcel constructor removes Java's implicit default constructor, so this one is what new
     * StatusTag() and Gson's constructor lookup use.
     */
    public StatusTag() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so fields missing from the JSON pass through a Parcel
        // unchanged.
        dest.writeValue(tag);
        dest.writeValue(tagstring);
        dest.writeValue(tcolour);
        dest.writeValue(bgcolour);
    }
}
