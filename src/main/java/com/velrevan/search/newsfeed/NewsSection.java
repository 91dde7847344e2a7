/*
 * Titled news section parsed from JSON through Gson annotations and passed around as a Parcelable
 * or Serializable, holding a category, a title, a subtext and a list of UserProfile results.
 */
package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsSection implements Serializable, Parcelable {
    

    private final static long serialVersionUID = -1782205782404982650L;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("result")
    private ArrayList<UserProfile> results = null;

    /**
     * Reads category, title, subtext and then the list, matching writeToParcel's order; changing
     * one side without the other shifts every later field.
     */
    protected NewsSection(Parcel in) {
        category = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        subtext = (String) in.readValue(String.class.getClassLoader());
        results = new ArrayList<>();
        // The UserProfile class loader is used to recreate each list entry.
        in.readList(results, UserProfile.class.getClassLoader());
    }

    public static final Creator<NewsSection> CREATOR = new Creator<NewsSection>() {
        @Override
        public NewsSection createFromParcel(Parcel in) {
            return new NewsSection(in);
        }

        @Override
        public NewsSection[] newArray(int size) {
            return new NewsSection[size];
        }
    };

    public NewsSection() {
    }

    public ArrayList<UserProfile> getResults() {
        return results;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(category);
        parcel.writeValue(title);
        parcel.writeValue(subtext);
        parcel.writeList(results);
    }
}
