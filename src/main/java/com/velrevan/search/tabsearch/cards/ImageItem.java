/*
 * Model for one also-searched entry with an image URL and a title, mapped from the JSON keys "IMG"
 * and "Title" and carried in Parcels; ImageAdapter reads both for its tiles.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 public class ImageItem implements Serializable, Parcelable
{

    @SerializedName("IMG")
    @Expose
    private String imageUrl;

    @SerializedName("Title")
    @Expose
    private String title;
    private final static long serialVersionUID = -266727411053634626L;

    /**
     * Reads the image URL and then the title, the same order writeToParcel writes them; a change
     * to one side must be mirrored on the other.
     */
    protected ImageItem(Parcel in) {
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor for Gson and plain creation; the fields stay null until Gson fills
     * them.
     */
    public ImageItem() {}

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(title);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

}
