/*
 * Holds one travel tile's label, image URL and action URL, which Gson fills from the keys
 * tab_display, img and action_url. writeToParcel writes tabDisplay, image and actionUrl in that
 * order. The Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package com.velrevan.search.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelItem implements Serializable,Parcelable {

    /**
     * A fixed id keeps Java serialization of this class stable across recompiles.
     */
    private static final long serialVersionUID = 2259360290700983295L;

    @SerializedName("tab_display")
    @Expose
    private String tabDisplay;

    @SerializedName("img")
    @Expose
    private String image;

    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    protected TravelItem(Parcel in) {
        tabDisplay = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        actionUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public TravelItem() {
    }

    /**
     * Android uses CREATOR to rebuild TravelItem objects and arrays from a Parcel.
     */
    public static final Creator<TravelItem> CREATOR = new Creator<TravelItem>() {
        @Override
        public TravelItem createFromParcel(Parcel in) {
            return new TravelItem(in);
        }

        @Override
        public TravelItem[] newArray(int size) {
            return new TravelItem[size];
        }
    };

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImage() {
        return image;
    }

    public String getTabDisplay() {
        return tabDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tabDisplay);
        dest.writeValue(image);
        dest.writeValue(actionUrl);
    }
}
