/*
 * Holds one media image record: Gson fills the hash, original and thumbnail URLs from the JSON
 * keys named in the annotations, while status is kept only on the device. The Parcel constructor
 * reads the four fields in the same order that writeToParcel writes them (hash, original,
 * thumbImage, status), and CREATOR connects the two, so both must change together.
 */
package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MediaImage implements Serializable, Parcelable {

    private static final long serialVersionUID = 497539848744144709L;

    @Expose
    @SerializedName("hash")
    private String hash;

    /**
     * Not exposed to Gson, so JSON never sets it; it starts as "N" and changes only through
     * setStatus.
     */
    private String status = "N";

    @Expose
    @SerializedName("orival")
    private String original;

    @Expose
    @SerializedName("thumb_img")
    private String thumbImage;

    /**
     * Reads with readValue to match writeValue, so null strings survive the round trip.
     */
    protected MediaImage(Parcel in) {
        hash = (String) in.readValue(String.class.getClassLoader());
        original = (String) in.readValue(String.class.getClassLoader());
        thumbImage = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
    }

    public String getHash() {
        return hash;
    }

    public String getStatus() {
        return status;
    }

    public String getOriginal() {
        return original;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hash);
        dest.writeValue(original);
        dest.writeValue(thumbImage);
        dest.writeValue(status);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MediaImage> CREATOR = new Parcelable.Creator<MediaImage>() {
        @Override
        public MediaImage createFromParcel(Parcel in) {
            return new MediaImage(in);
        }

        @Override
        public MediaImage[] newArray(int size) {
            return new MediaImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
