/*
 * Has the same shape as InfoSection without typeFlag: a heading, subtext, heading image and a list
 * of data strings, mapped by Gson and passed as a Parcelable or Serializable. It has no getters,
 * so its values are reached only through Gson, Java serialization or the Parcel round trip.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageInfoSection implements Serializable, Parcelable
{

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("headingimg")
    private String headingImg;
    @Expose
    @SerializedName("data")
    private List<String> data = null;
    private final static long serialVersionUID = 3318361935608782232L;

    /**
     * Reads the three strings and then the list, mirroring writeToParcel. data always becomes a
     * new list here, even when the written list was empty.
     */
    protected ImageInfoSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.headingImg = ((String) in.readValue((String.class.getClassLoader())));
        this.data = new ArrayList<>();
        in.readList(this.data, (java.lang.String.class.getClassLoader()));
    }

    public ImageInfoSection() {
    }


    public static final Parcelable.Creator<ImageInfoSection> CREATOR = new Parcelable.Creator<ImageInfoSection>() {

        public ImageInfoSection createFromParcel(Parcel in) {
            return new ImageInfoSection(in);
        }

        public ImageInfoSection[] newArray(int size) {
            return (new ImageInfoSection[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the constructor's reads exactly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(headingImg);
        dest.writeList(data);
    }

}
