/*
 * Carries a favourites payload of two arrays, categories and others, filled by Gson from the JSON
 * keys of the same names and passed between Android components as a Parcelable. writeToParcel
 * writes categories and then others, and CREATOR reads them back in that same order, so the two
 * must change together. getMyFavourites and setMyFavourites have no field of their own and work on
 * the others array.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavouritesResponse implements Serializable, Parcelable {

    @SerializedName("categories")
    @Expose
    private FavoriteCategory[] categories;

    @SerializedName("others")
    @Expose
    private CategoryGroup[] others;

    public FavoriteCategory[] getCategories() {

        return categories;
    }

    public CategoryGroup[] getOthers() {

        return others;
    }

    public void setCategories(FavoriteCategory[] categories) {

        this.categories = categories;
    }

    public void setOthers(CategoryGroup[] others) {

        this.others = others;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each array is written with flags 0 rather than the caller's flags, and each element is
        // flattened by its own writeToParcel. A null array is written as a length of -1 and comes
        // back as null.
        parcel.writeTypedArray(categories, 0);
        parcel.writeTypedArray(others, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FavouritesResponse> CREATOR
            = new Parcelable.Creator<FavouritesResponse>() {
        @Override
        public FavouritesResponse createFromParcel(Parcel in) {
            FavouritesResponse details = new FavouritesResponse();
            // Reading must mirror writeToParcel, categories first and then others, each rebuilt by
            // its element type's CREATOR. Swapping the order would misread the parcel.
            details.categories = in.createTypedArray(FavoriteCategory.CREATOR);
            details.others = in.createTypedArray(CategoryGroup.CREATOR);
            return details;
        }

        @Override
        public FavouritesResponse[] newArray(int size) {
            return new FavouritesResponse[size];
        }
    };

    /** The user's own favourites: the "others" groups that follow the categories. */
    public CategoryGroup[] getMyFavourites() {
        // Delegates to getOthers, so setMyFavourites replaces the very array that getOthers
        // returns.
        return getOthers();
    }

    public void setMyFavourites(CategoryGroup[] myFavourites) {
        setOthers(myFavourites);
    }
}
