/*
 * Holds a link name and URL, with JSON names given to Gson by @SerializedName. It can travel in a
 * Parcel or through Java serialization.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import java.io.Serializable;


public class SiteLink implements Serializable, Parcelable {

    public static final Creator<SiteLink> CREATOR = new Creator<SiteLink>() {
        @Override
        public SiteLink createFromParcel(Parcel source) {
            return new SiteLink(source);
        }

        @Override
        public SiteLink[] newArray(int size) {
            return new SiteLink[size];
        }
    };
    private static final long serialVersionUID = -631068917553804468L;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;


    /**
     * Reads name then url, the order writeToParcel writes them; reordering only one side would
     * swap the two strings.
     */
    protected SiteLink(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.url  = (String) in.readValue(String.class.getClassLoader());
    }

    public SiteLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(url);
    }
}
