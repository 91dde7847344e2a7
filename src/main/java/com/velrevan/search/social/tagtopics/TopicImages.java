/*
 * Gson-mapped holder for a topic's image links and hash that can travel between Android components
 * either as Serializable or as Parcelable. The parcel constructor reads the four fields in exactly
 * the order writeToParcel writes them, so the two must change together. getName, getImageUrl and
 * getIconUrl are aliases that return the same values as the raw field getters.
 */
package com.velrevan.search.social.tagtopics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicImages implements Serializable, Parcelable {

    /**
     * Fixed explicitly so Java-serialized instances stay readable if the class's computed default
     * changes.
     */
    private final static long serialVersionUID = -6206704738255669371L;

    @Expose
    @SerializedName("main_img")
    private String mainImage;
    @Expose
    @SerializedName("thumb_img")
    private String thumbImage;
    @Expose
    @SerializedName("orival")
    private String originalImage;
    @Expose
    @SerializedName("hash")
    private String imageHash;

    /**
     * The read order is main, thumb, original, hash, matching writeToParcel. A field written as
     * null comes back as null through readValue.
     */
    protected TopicImages(Parcel in) {
        mainImage = (String) in.readValue(String.class.getClassLoader());
        thumbImage = (String) in.readValue(String.class.getClassLoader());
        originalImage = (String) in.readValue(String.class.getClassLoader());
        imageHash = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-arg constructor for building empty instances; Gson can also use it before filling the
     * annotated fields.
     */
    public TopicImages(){

    }

    public String getMainImage() {
        return mainImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    /** The topic header's name ("orival"), picture ("main_img") and icon ("thumb_img"). */
    public String getName() {
        return getOriginalImage();
    }

    public String getImageUrl() {
        return getMainImage();
    }

    public String getIconUrl() {
        return getThumbImage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a tagged value, so null strings round-trip and the order must
        // stay in step with the parcel constructor.
        dest.writeValue(mainImage);
        dest.writeValue(thumbImage);
        dest.writeValue(originalImage);
        dest.writeValue(imageHash);
    }

    public static final Creator<TopicImages> CREATOR = new Creator<TopicImages>() {
        @Override
        public TopicImages createFromParcel(Parcel in) {
            return new TopicImages(in);
        }

        @Override
        public TopicImages[] newArray(int size) {
            return new TopicImages[size];
        }
    };
}
