/*
 * Holds two JSON strings, hash and orival, that Gson maps by those exact keys. The object can pass
 * between Android components as a Serializable or through a Parcel.
 */
package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaHash implements Serializable, Parcelable {

    private static final long serialVersionUID = -7055295557823092349L;

    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("orival")
    @Expose
    private String orival;

    public String getHash() {
        return hash;
    }

    public String getOrival() {
        return orival;
    }

     public void setFlag(Boolean isSpeech) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes hash and then orival with writeValue, which also records nulls. createFromParcel
     * reads them back in this same order, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hash);
        dest.writeValue(orival);

    }

    public static final Parcelable.Creator<MediaHash> CREATOR = new Parcelable.Creator<MediaHash>() {
        @Override
        public MediaHash createFromParcel(Parcel in) {
            // Builds through the no-argument constructor and assigns the private fields directly,
            // since the class has no setters for them.
            MediaHash mediaHash = new MediaHash();
            mediaHash.hash = (String) in.readValue(String.class.getClassLoader());
            mediaHash.orival = (String) in.readValue(String.class.getClassLoader());
            return mediaHash;
        }

        @Override
        public MediaHash[] newArray(int size) {
            return (new MediaHash[size]);
        }

    };

}
