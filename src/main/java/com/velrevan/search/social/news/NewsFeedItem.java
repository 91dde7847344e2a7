/*
 * Carries one feed entry, a news article and a video item along with an id, headline, share link
 * and selection flag, so it can be handed between Android components as a Parcelable or written
 * whole through Java serialization. The parcel constructor must read fields in the same order
 * writeToParcel writes them, and Android rebuilds instances through CREATOR. Everything else is
 * plain get and set access.
 */
package com.velrevan.search.social.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.social.video.SearchTopicModel;

import java.io.Serializable;

public class NewsFeedItem implements Serializable,Parcelable {

    private NewsItem2 newsArticle;
    private SearchTopicModel videoItem;
    private String newsId;
    private String headline;
    private String shareUrl;
    private boolean selected;
    /** Set when the item opens a search from a link: mode "1" and the term to search for. */
    private String searchMode;
    private String searchTerm;

    public NewsFeedItem() {
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * Mirrors writeToParcel step by step: article, video item, id, headline, share link, then the
     * selection byte; moving one read shifts every later field. Each nested object is read with
     * its own class's loader, and a null written by writeParcelable comes back as null.
     */
    protected NewsFeedItem(Parcel in) {
        newsArticle = in.readParcelable(NewsItem2.class.getClassLoader());
        videoItem = in.readParcelable(SearchTopicModel.class.getClassLoader());
        newsId = in.readString();
        headline = in.readString();
        shareUrl = in.readString();
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(newsArticle, flags);
        dest.writeParcelable(videoItem, flags);
        dest.writeString(newsId);
        dest.writeString(headline);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android needs this public static field to recreate instances from a parcel; newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<NewsFeedItem> CREATOR = new Creator<NewsFeedItem>() {
        @Override
        public NewsFeedItem createFromParcel(Parcel in) {
            return new NewsFeedItem(in);
        }

        @Override
        public NewsFeedItem[] newArray(int size) {
            return new NewsFeedItem[size];
        }
    };

    public String getHeadline() {
        return headline;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public NewsItem2 getNewsArticle() {
        return newsArticle;
    }

    public SearchTopicModel getVideoItem() {
        return videoItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsArticle(NewsItem2 article) {
        this.newsArticle = article;
    }

    public void setVideoItem(SearchTopicModel videoItem) {
        this.videoItem = videoItem;
    }
}
