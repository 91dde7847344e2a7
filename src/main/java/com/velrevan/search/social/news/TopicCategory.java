/*
 * Models a topic category read from JSON through Gson, with each field mapped to its key by
 * @SerializedName, and lets it travel between Android components as a Parcelable or by Java
 * serialization. Parcel reading and writing go through readValue and writeValue in one fixed
 * order.
 */
package com.velrevan.search.social.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicCategory implements Serializable,Parcelable {

    @Expose
    @SerializedName("_id")
    private long categoryId;
    @Expose
    @SerializedName("catname")
    private String categoryName;
    @Expose
    @SerializedName("lang")
    private String language;
    @Expose
    @SerializedName("chash")
    private String checksum;
    @Expose
    @SerializedName("post_count")
    private long postCount;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("pop")
    private long popularity;
    @Expose
    @SerializedName("icon")
    private String iconUrl;

    /**
     * Read from the JSON key "cricket"; it stays 0 when the key is absent, since Gson builds the
     * object through the no-argument constructor and leaves this initial value in place.
     */
    @Expose
    @SerializedName("cricket")
    private int sportType = 0;


    /**
     * Kept fixed so serialized instances stay readable as long as the class stays compatible.
     */
    private final static long serialVersionUID = 2396185012832547752L;


    public String getCategoryName() {
        return categoryName;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getIconUrl() {
        return iconUrl;
    }


    protected TopicCategory(Parcel in) {
        // writeValue stores each long as a Long, so the cast unboxes it; fields are read in
        // exactly the order writeToParcel writes them, and moving one read shifts the rest. For a
        // primitive class getClassLoader returns null, which readValue accepts for these built-in
        // types.
        categoryId = (long) in.readValue(long.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        checksum = (String) in.readValue(String.class.getClassLoader());
        postCount = (long) in.readValue(long.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        popularity = (long) in.readValue(long.class.getClassLoader());
        iconUrl = (String) in.readValue(String.class.getClassLoader());
        // sportType was written as an Integer, so it comes back as one and unboxes to int.
        sportType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(language);
        dest.writeValue(checksum);
        dest.writeValue(postCount);
        dest.writeValue(createdAt);
        dest.writeValue(popularity);
        dest.writeValue(iconUrl);
        dest.writeValue(sportType);
    }

    public static final Creator<TopicCategory> CREATOR = new Creator<TopicCategory>() {
        @Override
        public TopicCategory createFromParcel(Parcel in) {
            return new TopicCategory(in);
        }

        @Override
        public TopicCategory[] newArray(int size) {
            return new TopicCategory[size];
        }
    };

    public TopicCategory() {
    }
}
