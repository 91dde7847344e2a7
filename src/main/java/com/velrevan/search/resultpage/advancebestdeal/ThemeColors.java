/*
 * Text and background colour strings read from the "textColor" and "bgColor" JSON keys, with an
 * extra string set only from code. Java serialization keeps all three fields. A Parcel keeps only
 * the two colours, read back in the order they are written.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeColors implements Serializable, Parcelable
{

    @Expose
    @SerializedName("textColor")
    private String textColor;
    @Expose
    @SerializedName("bgColor")
    private String bgColor;
    /**
     * Has no Gson annotation and is filled only through setExtra. writeToParcel does not write it,
     * so a copy rebuilt from a Parcel has it null.
     */
    private String extra;
    private final static long serialVersionUID = -5445472610918920873L;

    /**
     * Reads textColor and then bgColor, mirroring writeToParcel; swapping either order swaps the
     * colours.
     */
    protected ThemeColors(Parcel in) {
        this.textColor = ((String) in.readValue((String.class.getClassLoader())));
        this.bgColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(textColor);
        dest.writeValue(bgColor);
    }

    public ThemeColors() {
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<ThemeColors> CREATOR = new Creator<ThemeColors>() {


        @SuppressWarnings({
            "unchecked"
        })
        public ThemeColors createFromParcel(Parcel in) {
            return new ThemeColors(in);
        }

        public ThemeColors[] newArray(int size) {
            return (new ThemeColors[size]);
        }

    }
    ;

}
