/*
 * Holds one saved feed row as three nested objects, location, media and metadata, which Gson fills
 * from the JSON keys of the same names. The row can also pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.velrevan.search.social.savedposts;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import com.velrevan.search.model.ImageList;
import com.velrevan.search.model.VideoItem;
import com.velrevan.search.social.LocationInfo;

import java.io.Serializable;


public class FeedRow implements Serializable, Parcelable {

    @Expose
    @SerializedName("location")
    private LocationInfo location;

    @Expose
    @SerializedName("media")
    private ImageList media;

    @Expose
    @SerializedName("metadata")
    private VideoItem metadata;

    /**
     * Reads the fields in the order writeToParcel writes them: location, media, metadata.
     * Reordering either side would cast a value into the wrong type. readValue restores a null
     * written by writeValue as null, so absent fields survive the round trip.
     */
    protected FeedRow(Parcel in) {
        location = (LocationInfo) in.readValue(LocationInfo.class.getClassLoader());
        media = (ImageList) in.readValue(ImageList.class.getClassLoader());
        metadata = (VideoItem) in.readValue(VideoItem.class.getClassLoader());
    }

    public LocationInfo getLocation() {
        return location;
    }

    public ImageList getMedia() {
        return media;
    }

    public VideoItem getMetadata() {
        return metadata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its kind, so LocationInfo, ImageList and VideoItem must
        // be types Parcel can write, such as Parcelable or Serializable.
        dest.writeValue(location);
        dest.writeValue(media);
        dest.writeValue(metadata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild rows from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<FeedRow> CREATOR = new Creator<FeedRow>() {
        @Override
        public FeedRow createFromParcel(Parcel in) {
            return new FeedRow(in);
        }

        @Override
        public FeedRow[] newArray(int size) {
            return new FeedRow[size];
        }
    };
}
