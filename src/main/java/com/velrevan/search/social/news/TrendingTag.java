package com.velrevan.search.social.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tag shown on a news item ("displayTag"): its id and its name. It travels inside NewsItem2,
 * so it is both Serializable and Parcelable.
 */
public class TrendingTag implements Serializable, Parcelable {

    public static final Creator<TrendingTag> CREATOR = new Creator<TrendingTag>() {
        @Override
        public TrendingTag createFromParcel(Parcel in) {
            return new TrendingTag(in);
        }

        @Override
        public TrendingTag[] newArray(int size) {
            return new TrendingTag[size];
        }
    };

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;

    protected TrendingTag(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public String getTopicName() {
        return name;
    }

    public String getTopicId() {
        return id;
    }

    public String getHashKey() {
        return id;
    }

    /** The tag's name and id (its hash key) under the names the story rows use. */
    public String getTagName() {
        return name;
    }

    public String getValue() {
        return name;
    }

    public String getTagId() {
        return id;
    }

    public String getHash() {
        return id;
    }

    public String getTagHash() {
        return id;
    }
}
