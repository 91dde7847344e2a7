/*
 * Holds one category tab: its name, url, event category ids and type, filled by Gson from the JSON
 * keys in the annotations and passed between Android components as a Parcelable or Serializable.
 * The Parcel constructor reads the four strings in the same order writeToParcel writes them, so a
 * field added to one must be added to the other at the same place.
 */
package com.velrevan.search.movies;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieCategory implements Serializable, Parcelable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;


    @Expose
    @SerializedName("event_catids")
    private String eventCatIds;

    public String getEventCatIds() {
        return eventCatIds;
    }

    public String getName() {
        return name;
    }

    /**
     * MoviePagerAdapter compares this case-insensitively with "mov" and "event" to pick the page
     * kind.
     */
    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Expose
    @SerializedName("type")
    private String type;
    private final static long serialVersionUID = 6256993746680084174L;

    /**
     * No args constructor for use in serialization
     */
    public MovieCategory() {
    }

    /**
     * readValue with the String class loader gives back null for a field that was null, since
     * writeValue tags nulls separately.
     */
    protected MovieCategory(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.eventCatIds = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
    }

    public static final Creator<MovieCategory> CREATOR = new Creator<MovieCategory>() {
        @Override
        public MovieCategory createFromParcel(Parcel in) {
            return new MovieCategory(in);
        }

        @Override
        public MovieCategory[] newArray(int size) {
            return new MovieCategory[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(url);
        dest.writeValue(eventCatIds);
        dest.writeValue(type);
    }

}
