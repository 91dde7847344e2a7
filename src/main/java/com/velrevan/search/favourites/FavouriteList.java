/*
 * Carries a favourites response. Gson fills the category and others arrays from the keys
 * "categories" and "others", and the Parcelable methods write both arrays in that order.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavouriteList implements Serializable, Parcelable {

    /**
     * Category groups; the adapter uses this array's length as its category group count.
     */
    @Expose
    @SerializedName("categories")
    private FavoriteCategory[] categories;

    /**
     * Only element 0 is read by the adapter, as the single others group.
     */
    @Expose
    @SerializedName("others")
    private CategoryPojo[] otherItems;

    public FavoriteCategory[] getCategories() {
        return categories;
    }

    public CategoryPojo[] getOtherItems() {
        return otherItems;
    }

    public void setCategories(FavoriteCategory[] categories) {
        this.categories = categories;
    }

    public void setOtherItems(CategoryPojo[] items) {
        this.otherItems = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both arrays are written as typed arrays, categories first, and the reader must consume
        // them in the same order.
        dest.writeTypedArray(this.categories, 0);
        dest.writeTypedArray(this.otherItems, 0);
    }

    /**
     * Lets the platform rebuild a FavouriteList from a parcel; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<FavouriteList> CREATOR = new Creator<FavouriteList>() {
        @Override
        public FavouriteList createFromParcel(Parcel in) {
            FavouriteList list = new FavouriteList();
            list.categories = in.createTypedArray(FavoriteCategory.CREATOR);
            list.otherItems = in.createTypedArray(CategoryPojo.CREATOR);
            return list;
        }

        @Override
        public FavouriteList[] newArray(int size) {
            return new FavouriteList[size];
        }
    };
}
