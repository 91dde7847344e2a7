/*
 * Describes one styled configuration entry: two texts, each with its own text colour, plus a
 * border colour and a background colour. These come from the short JSON keys text1, textColor1,
 * text2, textColor2, brdrColor and bgColor. Colours are kept as strings exactly as they arrive,
 * and nothing here parses or checks them. Like the other models, it can be passed as a Parcelable
 * or Serializable.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigDetail implements Serializable, Parcelable {
    @SerializedName("text1")
    @Expose
    private String primaryText;
    @SerializedName("textColor1")
    @Expose
    private String primaryTextColor;
    @SerializedName("text2")
    @Expose
    private String secondaryText;
    @SerializedName("textColor2")
    @Expose
    private String secondaryTextColor;
    @SerializedName("brdrColor")
    @Expose
    private String borderColor;
    @SerializedName("bgColor")
    @Expose
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    // region Parcelling
    private static final long serialVersionUID = 6513850616319334545L;

    /**
     * Reads the six strings in the exact order writeToParcel writes them. A change to one method
     * must be mirrored in the other, or values land in the wrong fields.
     */
    protected ConfigDetail(Parcel in) {
        primaryText = (String) in.readValue(String.class.getClassLoader());
        primaryTextColor = (String) in.readValue(String.class.getClassLoader());
        secondaryText = (String) in.readValue(String.class.getClassLoader());
        secondaryTextColor = (String) in.readValue(String.class.getClassLoader());
        borderColor = (String) in.readValue(String.class.getClassLoader());
        backgroundColor = (String) in.readValue(String.class.getClassLoader());
    }

    public ConfigDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(primaryText);
        dest.writeValue(primaryTextColor);
        dest.writeValue(secondaryText);
        dest.writeValue(secondaryTextColor);
        dest.writeValue(borderColor);
        dest.writeValue(backgroundColor);
    }

    /**
     * This static CREATOR rebuilds ConfigDetail items from a parcel, either one at a time or as
     * typed arrays.
     */
    public static final Parcelable.Creator<ConfigDetail> CREATOR = new Parcelable.Creator<ConfigDetail>() {
        @Override
        public ConfigDetail createFromParcel(Parcel in) {
            return new ConfigDetail(in);
        }

        @Override
        public ConfigDetail[] newArray(int size) {
            return new ConfigDetail[size];
        }
    };

//    endregion
}
