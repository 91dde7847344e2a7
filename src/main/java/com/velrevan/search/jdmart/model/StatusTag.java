/*
 * Describes a status tag as a tag string, a tagstring, and text and background colour strings,
 * filled by Gson from the tag, tagstring, tcolour and bgcolour keys. It travels between Android
 * components as a Parcelable, with writeToParcel and the Parcel constructor sharing one fixed
 * order, and can also go through Java serialization.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusTag implements Serializable, Parcelable {

    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("tagstring")
    private String tagstring;
    @Expose
    @SerializedName("tcolour")
    private String tcolour;
    @Expose
    @SerializedName("bgcolour")
    private String bgcolour;

    /**
     * Pins the serialization stream version, so stored or sent instances stay readable as long as
     * the field set stays compatible.
     */
    private final static long serialVersionUID = 8614047522094845611L;

    /**
     * Android resolves this field by name to rebuild a StatusTag from a Parcel.
     */
    public final static Creator<StatusTag> CREATOR = new Creator<StatusTag>() {

        @SuppressWarnings({
                "unchecked"
        })
        public StatusTag createFromParcel(Parcel in) {
            return new StatusTag(in);
        }

        public StatusTag[] newArray(int size) {
            return (new StatusTag[size]);
        }

    };

    /**
     * The order here must mirror writeToParcel: tag, tagstring, tcolour, bgcolour. A field added
     * on one side only leaves every later read misaligned.
     */
    protected StatusTag(Parcel in) {
        this.tag = ((String) in.readValue((String.class.getClassLoader())));
        this.tagstring = ((String) in.readValue((String.class.getClassLoader())));
        this.tcolour = ((String) in.readValue((String.class.getClassLoader())));
        this.bgcolour = ((String) in.readValue((String.class.getClassLoader())));
    }

    public StatusTag() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue records a type tag for each value, so null fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.tag);
        out.writeValue(this.tagstring);
        out.writeValue(this.tcolour);
        out.writeValue(this.bgcolour);
    }

}
