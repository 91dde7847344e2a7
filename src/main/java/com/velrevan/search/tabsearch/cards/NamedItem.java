/*
 * Model holding a single name string, mapped from the JSON key "name" and carried in Parcels;
 * SearchResult keeps a list of these.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NamedItem implements Serializable, Parcelable
{

    @SerializedName("name")
    @Expose
    private String name;
    private final static long serialVersionUID = -1777533324948233566L;

    /**
     * The only value in the parcel. It uses the same writeValue/readValue pair as writeToParcel,
     * so a null name survives the round trip as null.
     */
    protected NamedItem(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public NamedItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    public static final Creator<NamedItem> CREATOR = new Creator<NamedItem>() {
        @Override
        public NamedItem createFromParcel(Parcel in) {
            return new NamedItem(in);
        }

        @Override
        public NamedItem[] newArray(int size) {
            return new NamedItem[size];
        }
    };
}
