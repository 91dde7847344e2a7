/*
 * Model for an info card holding a card URL and an image URL, mapped from the JSON keys
 * "Info_Card_URL" and "img" and carried in Parcels as part of a KnowledgePanel.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoCard implements Serializable, Parcelable
{

    @SerializedName("Info_Card_URL")
    @Expose
    private String infoCardUrl;

    @SerializedName("img")
    @Expose
    private String imageUrl;
    private final static long serialVersionUID = 1886647427443587336L;

    /**
     * Reads the card URL and then the image URL, the same order writeToParcel writes them. Both
     * are strings, so a mismatch would swap them silently instead of failing.
     */
    protected InfoCard(Parcel in) {
        this.infoCardUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public InfoCard() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoCardUrl() {
        return infoCardUrl;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(infoCardUrl);
        dest.writeValue(imageUrl);
    }

    public static final Creator<InfoCard> CREATOR = new Creator<InfoCard>() {
        @Override
        public InfoCard createFromParcel(Parcel in) {
            return new InfoCard(in);
        }

        @Override
        public InfoCard[] newArray(int size) {
            return new InfoCard[size];
        }
    };
}
