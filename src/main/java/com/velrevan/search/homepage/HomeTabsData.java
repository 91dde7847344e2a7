/*
 * Holds the home tabs payload: a popular shortcut list, an A to Z item list, a hotkey list and a
 * default item. Gson fills it from JSON, and it is passed between Android components as a
 * Parcelable or Serializable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: popular, alphabetical, hotkeys, then defaultItem.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.model.Review;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeTabsData implements Serializable, Parcelable {

    /**
     * Java serialization stays compatible only while this value is unchanged.
     */
    private final static long serialVersionUID = -4090614106164942269L;
    @Expose
    @SerializedName("popular")
    private List<HomeShortcut> popular = null;
    /**
     * In JSON this list is keyed "a2z". hotkeys and defaultItem have no SerializedName, so Gson
     * maps them by field name.
     */
    @Expose
    @SerializedName("a2z")
    private List<HomeItem> alphabetical = null;
    private List<HomeItem2> hotkeys = null;
    private HomeItem defaultItem = null;

    protected HomeTabsData(Parcel in) {
        // readList fills the given list, so each one must exist first
        popular = new ArrayList<>();
        in.readList(popular, HomeShortcut.class.getClassLoader());
        alphabetical = new ArrayList<>();
        in.readList(alphabetical, HomeItem.class.getClassLoader());
        hotkeys = new ArrayList<>();
        in.readList(hotkeys, HomeItem2.class.getClassLoader());
        // readValue pairs with writeValue, so a null defaultItem comes back as null.
        defaultItem = (HomeItem) in.readValue(Review.class.getClassLoader());
    }

    public static final Creator<HomeTabsData> CREATOR = new Creator<HomeTabsData>() {
        @Override
        public HomeTabsData createFromParcel(Parcel in) {
            return new HomeTabsData(in);
        }

        @Override
        public HomeTabsData[] newArray(int size) {
            return new HomeTabsData[size];
        }
    };

    public HomeTabsData() {
    }

    public List<HomeItem> getAlphabetical() {
        return alphabetical;
    }

    public HomeItem getDefaultItem() {
        return defaultItem;
    }

    public List<HomeItem2> getHotkeys() {
        return hotkeys;
    }

    public void setAlphabetical(List<HomeItem> alphabetical) {
        this.alphabetical = alphabetical;
    }

    public void setDefaultItem(HomeItem defaultItem) {
        this.defaultItem = defaultItem;
    }

    public void setHotkeys(List<HomeItem2> hotkeys) {
        this.hotkeys = hotkeys;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list written here comes back as an empty list, because the constructor always
        // passes a new list to readList.
        parcel.writeList(popular);
        parcel.writeList(alphabetical);
        parcel.writeList(hotkeys);
        parcel.writeValue(defaultItem);
    }
}
