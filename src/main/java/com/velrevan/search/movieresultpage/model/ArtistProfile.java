/*
 * Holds one artist's full name, thumbnail and bio as bound by Gson from the "fullname",
 * "thumbnail" and "bio" keys, and lets the object move between Android components either as a
 * Parcelable or through Java serialization. Parcelling writes the three strings with writeValue,
 * and the Parcel constructor reads them back in the same order, so any added field must go into
 * both at the same position.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistProfile implements Serializable, Parcelable {

    private static final long serialVersionUID = -8196599691116052888L;

    @Expose
    @SerializedName("fullname")
    private String fullName;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("bio")
    private String bio;

    public ArtistProfile() {
    }

    protected ArtistProfile(Parcel in) {
        this.fullName = (String) in.readValue(String.class.getClassLoader());
        this.thumbnail = (String) in.readValue(String.class.getClassLoader());
        this.bio = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fullName);
        dest.writeValue(thumbnail);
        dest.writeValue(bio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<ArtistProfile> CREATOR = new Creator<ArtistProfile>() {
        @Override
        public ArtistProfile createFromParcel(Parcel in) {
            return new ArtistProfile(in);
        }

        @Override
        public ArtistProfile[] newArray(int size) {
            return new ArtistProfile[size];
        }
    };
}
