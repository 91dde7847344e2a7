/*
 * Holds one card's data, filled either by Gson from a JSON object or through the setters, and read
 * by CardPreviewAdapter to draw a card and to pick its tap action from itemType.
 */
package com.velrevan.search.books;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.posts.SocialPost;
import com.velrevan.search.social.news.NewsItem2;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedItem implements Serializable, Parcelable {

    private static final long serialVersionUID = -185105504654890074L;
    public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>() {


        @Override
        public com.velrevan.search.books.FeedItem createFromParcel(Parcel in) {
            return new com.velrevan.search.books.FeedItem(in);
        }

        @Override
        public com.velrevan.search.books.FeedItem[] newArray(int size) {
            return new com.velrevan.search.books.FeedItem[size];
        }

    };

    /**
     * Gson fills this from the "url" key; fields without SerializedName, such as title or
     * itemType, are matched by their own names.
     */
    @Expose
    @SerializedName("url")
    private String link = " ";

    private String title = "";

    private SocialPost social;

    private NewsItem2 news;

    private NewDetailsPojo details;

    /**
     * Filled from the "img" key and loaded as the card image.
     */
    @Expose
    @SerializedName("img")
    private String imageUrl;

    private String categoryId = "";

    /**
     * -1 matches no branch in handleItemClick, so an item whose type is never set does nothing on
     * tap.
     */
    private int itemType = -1;

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getLink() {
        return this.link;
    }

    public NewsItem2 getNews() {
        return news;
    }

    public NewDetailsPojo getDetails() {
        return details;
    }

    public SocialPost getSocialPost() {
        return social;
    }

    /**
     * Alias of getSocialPost; both read the same field, just as setSocial and setSocialPost both
     * write it.
     */
    public SocialPost getSocial() {
        return getSocialPost();
    }

    // the search term is not stored
    public void setSearchTerm(String searchTerm) {
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    // the time is not stored
    public void setTime(long time) {
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNews(NewsItem2 itemModel) {
        this.news = itemModel;
    }

    public void setDetails(NewDetailsPojo itemModel) {
        this.details = itemModel;
    }

    public void setSocialPost(SocialPost itemModel) {
        this.social = itemModel;
    }

    public void setSocial(SocialPost itemModel) {
        setSocialPost(itemModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only imageUrl and link travel through a Parcel, in this order; the constructor below must
     * read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(link);
    }

    /**
     * The other fields keep their initial values, so after a Parcel round trip title is empty and
     * itemType is back to -1.
     */
    protected FeedItem(Parcel in) {
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
    }

    public FeedItem() {
    }

}
