/*
 * Holds the filter lists that come back with a search: areas, venues, tags, artists, categories
 * and sponsor banners, each filled by Gson from its JSON key. Every list starts as an empty
 * ArrayList. Getters and setters replace whole lists for four of them. The Parcel constructor
 * refills all six lists in the same order writeToParcel writes them.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFilters implements Serializable,Parcelable {

    private final static long serialVersionUID = 7194592515221254403L;

    public List<Locality> getAreas() {
        return areas;
    }

    public List<NamedId> getArtists() {
        return artists;
    }

    public List<Genre> getTags() {
        return tags;
    }

    public List<CityEntry> getVenues() {
        return venues;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes show through
     * getAreas. Passing null replaces the empty default with null.
     */
    public void setAreas(List<Locality> areas) {
        this.areas = areas;
    }

    public void setArtists(List<NamedId> artists) {
        this.artists = artists;
    }

    public void setTags(List<Genre> tags) {
        this.tags = tags;
    }

    public void setVenues(List<CityEntry> venues) {
        this.venues = venues;
    }

    /**
     * Starting with an empty list means a reply without this key still yields an empty list, not
     * null. A JSON null for the key would still overwrite it with null.
     */
    @SerializedName("area")
    @Expose
    private List<Locality> areas = new ArrayList<>();

    @SerializedName("venue")
    @Expose
    private List<CityEntry> venues = new ArrayList<>();

    @SerializedName("tag")
    @Expose
    private List<Genre> tags = new ArrayList<>();

    @SerializedName("artist")
    @Expose
    private List<NamedId> artists = new ArrayList<>();

    @SerializedName("category")
    @Expose
    private List<Category> categories = new ArrayList<>();

    /**
     * Typed as Object, so Gson turns each element into its generic form: maps, lists, strings,
     * numbers or booleans.
     */
    @SerializedName("sponserbanner")
    @Expose
    private List<Object> sponsorBanners = new ArrayList<>();


    public static final Creator<SearchFilters> CREATOR = new Creator<SearchFilters>() {
        @Override
        public SearchFilters createFromParcel(Parcel in) {
            return new SearchFilters(in);
        }

        @Override
        public SearchFilters[] newArray(int size) {
            return new SearchFilters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these six writes is the order the constructor reads them back; inserting a
        // list in one place only would shift every list after it.
        dest.writeList(areas);
        dest.writeList(venues);
        dest.writeList(tags);
        dest.writeList(artists);
        dest.writeList(categories);
        dest.writeList(sponsorBanners);
    }

    /**
     * Field initializers run before this body, so readList adds into the fresh empty lists. Each
     * class loader tells Parcel how to rebuild the elements of that list.
     */
    protected SearchFilters(Parcel in) {
        in.readList(areas, Locality.class.getClassLoader());
        in.readList(venues, CityEntry.class.getClassLoader());
        in.readList(tags, Genre.class.getClassLoader());
        in.readList(artists, NamedId.class.getClassLoader());
        in.readList(categories, Category.class.getClassLoader());
        in.readList(sponsorBanners, Object.class.getClassLoader());
    }

    public SearchFilters(){}
}
