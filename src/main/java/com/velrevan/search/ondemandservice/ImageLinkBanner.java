/*
 * Carries an image address and a link for a banner, read by Gson from the JSON keys img and link
 * and passed between components as a Parcelable or through Java serialization. writeValue stores a
 * type tag before each value, and readValue uses that tag to rebuild it, so null fields survive
 * the round trip. Both methods must keep image before link.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageLinkBanner implements Serializable, Parcelable {

    private final static long serialVersionUID = 8097763350930713954L;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;

    protected ImageLinkBanner(Parcel in) {
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ImageLinkBanner> CREATOR = new Creator<ImageLinkBanner>() {
        @Override
        public ImageLinkBanner createFromParcel(Parcel source) {
            return new ImageLinkBanner(source);
        }

        @Override
        public ImageLinkBanner[] newArray(int size) {
            return new ImageLinkBanner[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.image);
        dest.writeValue(this.link);
    }

    public ImageLinkBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
