/*
 * Carries the same image and link pair for a card: Gson fills image and link from the JSON keys
 * img and link. The Parcel methods write and read the two fields with writeValue and readValue in
 * that order. The fixed serialVersionUID keeps Java serialization of stored instances compatible
 * while the fields stay the same.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageLinkCard implements Serializable, Parcelable{
    private final static long serialVersionUID = 8097763350930713954L;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;

    protected ImageLinkCard(Parcel in) {
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ImageLinkCard> CREATOR = new Creator<ImageLinkCard>() {
        @Override
        public ImageLinkCard createFromParcel(Parcel source) {
            return new ImageLinkCard(source);
        }

        @Override
        public ImageLinkCard[] newArray(int size) {
            return new ImageLinkCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.image);
        dest.writeValue(this.link);
    }

    public ImageLinkCard() {
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
