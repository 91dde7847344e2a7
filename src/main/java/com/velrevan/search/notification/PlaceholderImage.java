/*
 * Holds three optional strings, location, text and nameLn, and carries them between Android
 * components either by Java serialization or as a Parcel, where the parcel constructor reads back
 * exactly what writeToParcel wrote.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceholderImage implements Serializable, Parcelable
{

    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;
    private final static long serialVersionUID = -6473651721553199293L;

    /**
     * Reads the three values in the same order writeToParcel writes them; readValue gives back
     * null for a value written as null, so absent fields survive the round trip.
     */
    protected PlaceholderImage(Parcel in) {
        this.location = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.nameLn = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PlaceholderImage() {
    }

    /**
     * The write order here is the parcel format, so a new field must be added at the same position
     * here and in the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(location);
        dest.writeValue(text);
        dest.writeValue(nameLn);
    }

    public int describeContents() {
        return 0;
    }




    public static final Creator<PlaceholderImage> CREATOR = new Creator<PlaceholderImage>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceholderImage createFromParcel(Parcel in) {
            return new PlaceholderImage(in);
        }

        public PlaceholderImage[] newArray(int size) {
            return (new PlaceholderImage[size]);
        }

    }
            ;

}
