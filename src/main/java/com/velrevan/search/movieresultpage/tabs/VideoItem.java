/*
 * Holds one video's title, thumbnail and link. Gson fills it from JSON fields of those names, and
 * it travels between Android components as a Parcelable. The parcel constructor reads the three
 * strings in the same order that writeToParcel writes them.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem implements Serializable, Parcelable{
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Reads title, thumbnail, url in that order; changing the order here or in writeToParcel alone
     * would assign the values to the wrong fields.
     */
    protected VideoItem(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor that Gson can use when building instances from JSON.
     */
    public VideoItem() {
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static final long serialVersionUID = 9150212537972950352L;

    /**
     * writeValue stores a type tag with each string, so null fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(thumbnail);
        dest.writeValue(url);
    }
}
