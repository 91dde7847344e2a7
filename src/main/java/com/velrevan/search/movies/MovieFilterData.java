package com.velrevan.search.movies;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.movieresultpage.model.SearchFilters;

/**
 * The filter a movie result page opens with (argument "movie_filter_data"): the search text,
 * director and heading it was opened for, and the filter lists of SearchFilters.
 */
public class MovieFilterData extends SearchFilters {

    private String searchText;
    private String director;
    private String heading;

    public MovieFilterData() {
    }

    protected MovieFilterData(Parcel in) {
        super(in);
        searchText = in.readString();
        director = in.readString();
        heading = in.readString();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /** The filter lists, or null while none of them holds an entry. */
    public SearchFilters getData() {
        boolean empty = getTags().isEmpty() && getArtists().isEmpty() && getVenues().isEmpty() && getAreas().isEmpty();
        return empty ? null : this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(searchText);
        dest.writeString(director);
        dest.writeString(heading);
    }

    public static final Parcelable.Creator<MovieFilterData> CREATOR = new Parcelable.Creator<MovieFilterData>() {
        @Override
        public MovieFilterData createFromParcel(Parcel in) {
            return new MovieFilterData(in);
        }

        @Override
        public MovieFilterData[] newArray(int size) {
            return new MovieFilterData[size];
        }
    };
}
