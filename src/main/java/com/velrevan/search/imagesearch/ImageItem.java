/*
 * Holds one image search result as parsed by Gson from the JSON keys query, chash, display, ctype,
 * photo and share_url. Only display and photo have getters. ImageSearchAdapter uses display as the
 * caption and as the search term when a row is tapped, and uses photo as the URL Glide loads. The
 * Parcel constructor reads the six fields in the same order writeToParcel writes them.
 */
package com.velrevan.search.imagesearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem implements Serializable, Parcelable {

    private final static long serialVersionUID = 8562558823928810454L;

    @SerializedName("query")
    @Expose
    private String query;

    @SerializedName("chash")
    @Expose
    private String chash;

    @SerializedName("display")
    @Expose
    private String display;

    @SerializedName("ctype")
    @Expose
    private String ctype;

    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * The JSON key share_url maps to this field. It is kept only through Gson and the Parcel.
     */
    @SerializedName("share_url")
    @Expose
    private String shareUrl;



    /**
     * The read order must match writeToParcel exactly: query, chash, display, ctype, photo,
     * shareUrl.
     */
    protected ImageItem(Parcel in) {
        query = (String) in.readValue(String.class.getClassLoader());
        chash = (String) in.readValue(String.class.getClassLoader());
        display = (String) in.readValue(String.class.getClassLoader());
        ctype = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public ImageItem() {
    }

    public String getDisplay() {
        return display;
    }

    public String getPhoto() {
        return photo;
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(query);
        dest.writeValue(chash);
        dest.writeValue(display);
        dest.writeValue(ctype);
        dest.writeValue(photo);
        dest.writeValue(shareUrl);
    }
}
