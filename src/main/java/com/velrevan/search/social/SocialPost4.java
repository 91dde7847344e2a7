/*
 * Holds a post's title, description, id, video, trending item and enabled flag, and can be passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must handle
 * the same fields in the same order: trending, video, id, title, description, then enabled as a
 * byte. searchMode and searchTerm are not written, so a copy rebuilt from a parcel has them null.
 */
package com.velrevan.search.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.social.trending.TrendingItem;
import com.velrevan.search.social.video.SearchTopicModel;

import java.io.Serializable;

public class SocialPost4 implements Serializable, Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; swapping two lines would put values into
     * the wrong fields or break reading the nested parcelables.
     */
    protected SocialPost4(Parcel in) {
        trending = in.readParcelable(TrendingItem.class.getClassLoader());
        video = in.readParcelable(SearchTopicModel.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        description = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for enabled.
        enabled = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<SocialPost4> CREATOR = new Creator<SocialPost4>() {
        @Override
        public SocialPost4 createFromParcel(Parcel in) {
            return new SocialPost4(in);
        }

        @Override
        public SocialPost4[] newArray(int size) {
            return new SocialPost4[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public SearchTopicModel getVideo() {
        return video;
    }

    public TrendingItem getTrending() {
        return trending;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private String title;
    private String description;
    private String id;

    private SearchTopicModel video;

    private TrendingItem trending;

    private boolean enabled;
    /** Set when the item opens a search from a link: mode "1" and the term to search for. */
    private String searchMode;
    private String searchTerm;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideo(SearchTopicModel video) {
        this.video = video;
    }

    public void setTrending(TrendingItem trending) {
        this.trending = trending;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(trending, flags);
        dest.writeParcelable(video, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Used when building an entry field by field through the setters.
     */
    public SocialPost4() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
}
