/*
 * Maps the Gson keys "mh", "tab_url" and "im" onto a category name, a redirection URL and an image
 * string, and can be passed as a Parcelable or through Java serialization. The parcel order is
 * name, image, URL, which is not the declaration order. writeToParcel and the Parcel constructor
 * must keep that same sequence.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopularCategoriesList implements Parcelable, Serializable {

    @Expose
    @SerializedName("mh")
    private String catName;

    @Expose
    @SerializedName("tab_url")
    private String redirectionUrl;

    @Expose
    @SerializedName("im")
    private String catImage;

    /**
     * readString pairs with writeString and restores null strings as null; swapping two reads
     * would quietly exchange values, because all three fields are strings.
     */
    protected PopularCategoriesList(Parcel in) {
        this.catName = in.readString();
        this.catImage = in.readString();
        this.redirectionUrl = in.readString();
    }

    public String getCatImage() {
        return catImage;
    }

    public String getCatName() {
        return catName;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same sequence as the constructor: catName, catImage, redirectionUrl.
        dest.writeString(this.catName);
        dest.writeString(this.catImage);
        dest.writeString(this.redirectionUrl);
    }

    public static final Creator<PopularCategoriesList> CREATOR = new Creator<PopularCategoriesList>() {
        @Override
        public PopularCategoriesList createFromParcel(Parcel source) {
            return new PopularCategoriesList(source);
        }

        @Override
        public PopularCategoriesList[] newArray(int size) {
            return new PopularCategoriesList[size];
        }
    };
}
