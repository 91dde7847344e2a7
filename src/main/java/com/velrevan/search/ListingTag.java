/*
 * Carries one tag shown on a listing: a name, an icon, a background colour and a text colour, read
 * from the JSON keys nm, icon, bgcolour and text_color and passed around as a Parcelable or
 * Serializable.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListingTag  implements Serializable, Parcelable
{

    @SerializedName("nm")
    @Expose
    private String name;

    /**
     * icon is parsed and written to the parcel, but no getter exposes it.
     */
    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("bgcolour")
    @Expose
    private String backgroundColour;

    @SerializedName("text_color")
    @Expose
    private String textColour;

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public String getTextColour() {
        return textColour;
    }

    // region Parcelling
    private static final long serialVersionUID = 7930240852874071930L;

    /**
     * Reads the four strings in the same order writeToParcel writes them, so the two methods must
     * always change together.
     */
    protected ListingTag(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        icon = (String) in.readValue(String.class.getClassLoader());
        backgroundColour = (String) in.readValue(String.class.getClassLoader());
        textColour = (String) in.readValue(String.class.getClassLoader());
    }

    public ListingTag() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(icon);
        dest.writeValue(backgroundColour);
        dest.writeValue(textColour);
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild single tags or typed arrays
     * of them from a parcel.
     */
    public static final Parcelable.Creator<ListingTag> CREATOR = new Parcelable.Creator<ListingTag>() {
        @Override
        public ListingTag createFromParcel(Parcel in) {
            return new ListingTag(in);
        }

        @Override
        public ListingTag[] newArray(int size) {
            return new ListingTag[size];
        }
    };

//    endregion
}
