/*
 * Holds a named link, mapped by Gson from the JSON keys "name" and "url". It can be passed as a
 * Parcel or through Java serialization: writeToParcel writes name then url, and CREATOR reads them
 * back in that order through the Parcel constructor.
 */
package com.velrevan.search.movieresultpage.artist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistLink implements Serializable, Parcelable
{

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;
    private static final long serialVersionUID = -7476073929121504677L;

    public ArtistLink() {
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The order must match writeToParcel, name first and then url. A null written by writeValue
     * reads back as null.
     */
    protected ArtistLink(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(url);
    }

    public static final Parcelable.Creator<ArtistLink> CREATOR = new Parcelable.Creator<ArtistLink>() {
        @Override
        public ArtistLink createFromParcel(Parcel in) {
            return new ArtistLink(in);
        }

        @Override
        public ArtistLink[] newArray(int size) {
            return new ArtistLink[size];
        }
    };
}
