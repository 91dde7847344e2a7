/*
 * Describes a badge as its label text plus background and text colour strings taken from the
 * bgcolour and textcolour JSON keys. The three strings are written to a Parcel in declaration
 * order, and the Parcel constructor reads them in the same order, so both must change together.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BadgeStyle implements Serializable, Parcelable
{

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("bgcolour")
    @Expose
    private String bgColour;
    /**
     * The colours are kept as raw strings; nothing in this class parses or checks them.
     */
    @SerializedName("textcolour")
    @Expose
    private String textColour;
    private final static long serialVersionUID = 4383206222802734650L;

    protected BadgeStyle(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.bgColour = ((String) in.readValue((String.class.getClassLoader())));
        // Read last because textColour is the last value writeToParcel writes.
        this.textColour = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BadgeStyle() {
    }

    public String getBgColour() {
        return bgColour;
    }

    public String getText()
    {
        return text;
    }

    public String getTextColour() {
        return textColour;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(bgColour);
        dest.writeValue(textColour);
    }

    public static final Parcelable.Creator<BadgeStyle> CREATOR = new Creator<BadgeStyle>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BadgeStyle createFromParcel(Parcel in) {
            return new BadgeStyle(in);
        }

        public BadgeStyle[] newArray(int size) {
            // Used by the Parcel framework to create a typed array of the requested size.
            return (new BadgeStyle[size]);
        }

    }
            ;

}
