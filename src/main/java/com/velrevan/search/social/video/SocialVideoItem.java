/*
 * Data object for one social video entry that can travel either by Java serialization or as a
 * Parcel. writeToParcel and the Parcel constructor move owner, media, videoId, caption, url and
 * flagged in one fixed order. sectionTitle, searchMode and searchTerm are not written, so an item
 * rebuilt from a Parcel has them null.
 */
package com.velrevan.search.social.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.model.FeedItem;

import java.io.Serializable;

/**
 * Java serialization also serializes owner and media, which throws NotSerializableException unless
 * their runtime classes implement Serializable.
 */
public class SocialVideoItem implements Serializable, Parcelable {
    private FeedItem owner;
    private SearchTopicModel media;
    private String videoId;
    private String caption;
    private String url;
    private boolean flagged;
    private String sectionTitle;
    /** Set when the item opens a search from a link: mode "1" and the term to search for. */
    private String searchMode;
    private String searchTerm;

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two readString calls
     * would silently exchange videoId, caption or url.
     */
    protected SocialVideoItem(Parcel in) {
        owner = in.readParcelable(FeedItem.class.getClassLoader());
        media = in.readParcelable(SearchTopicModel.class.getClassLoader());
        videoId = in.readString();
        caption = in.readString();
        url = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only writes 1 or 0.
        flagged = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single items and arrays of items from a Parcel.
     */
    public static final Creator<SocialVideoItem> CREATOR = new Creator<SocialVideoItem>() {
        @Override
        public SocialVideoItem createFromParcel(Parcel in) {
            return new SocialVideoItem(in);
        }

        @Override
        public SocialVideoItem[] newArray(int size) {
            return new SocialVideoItem[size];
        }
    };

    public FeedItem getOwner() {
        return owner;
    }

    public String getCaption() {
        return caption;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public SearchTopicModel getMedia() {
        return media;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setOwner(FeedItem owner) {
        this.owner = owner;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setMedia(SearchTopicModel media) {
        this.media = media;
    }

    /**
     * Leaves every field null or false so callers fill it through the setters.
     */
    public SocialVideoItem(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(media, flags);
        dest.writeString(videoId);
        dest.writeString(caption);
        dest.writeString(url);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }
}
