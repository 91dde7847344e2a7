/*
 * Holds one group of favourite entries that Gson fills from the JSON keys "count", "category",
 * "data" and "disp", and moves it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: count, category, disp, then
 * the FavoriteItem array. getItems, getCategoryId and getName, with their setters, only delegate
 * to the raw accessors, so both sets of names read and write the same fields.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryGroup implements Serializable, Parcelable {


    @SerializedName("count")

    @Expose
    private String count;

    @SerializedName("category")

    @Expose
    private String category;

    @SerializedName("data")

    @Expose
    private FavoriteItem[] data;

    @SerializedName("disp")

    @Expose
    private String disp;


    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public FavoriteItem[] getData() {
        return data;
    }

    public String getDisp() {
        return disp;
    }


    public void setCategory(String category) {
        this.category = category;
    }


    public void setCount(String count) {
        this.count = count;
    }

    public void setData(FavoriteItem[] data) {
        this.data = data;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    @Override
    public String toString() {
        // data is an array, so its default string form is printed here rather than its elements.
        return "ClassPojo [category = " + category + ", count = " + count + ", data = " + data + ", disp = " + disp + "]";
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are packed into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // writeValue tags each string with its type, so a null field is written and read back as
        // null.
        arg0.writeValue(count);
        arg0.writeValue(category);
        arg0.writeValue(disp);
        // Written last because createFromParcel reads it last; the array goes through
        // FavoriteItem's own writeToParcel with no flags.
        arg0.writeTypedArray(data, 0);
    }

    @SuppressWarnings({"unchecked"})
    public static final Creator<CategoryGroup> CREATOR = new Creator<CategoryGroup>() {
        @Override
        public CategoryGroup createFromParcel(Parcel source) {
            CategoryGroup mCategoryGroup = new CategoryGroup();
            // Reads must follow the write order exactly; swapping two of these lines would
            // silently swap the count, category and disp values.
            mCategoryGroup.count = (String) source.readValue(String.class.getClassLoader());
            mCategoryGroup.category = (String) source.readValue(String.class.getClassLoader());
            mCategoryGroup.disp = (String) source.readValue(String.class.getClassLoader());
            // Rebuilds each FavoriteItem through FavoriteItem.CREATOR, which must read what
            // FavoriteItem.writeToParcel wrote.
            mCategoryGroup.data = source.createTypedArray(FavoriteItem.CREATOR);
            return mCategoryGroup;
        }

        @Override
        public CategoryGroup[] newArray(int size) {
            return new CategoryGroup[size];
        }
    };

    /** The group's entries ("data"), its key ("category") and its display name ("disp"). */
    public FavoriteItem[] getItems() {
        return getData();
    }

    public void setItems(FavoriteItem[] items) {
        setData(items);
    }

    public String getCategoryId() {
        return getCategory();
    }

    public void setCategoryId(String categoryId) {
        setCategory(categoryId);
    }

    public String getName() {
        return getDisp();
    }

    public void setName(String name) {
        setDisp(name);
    }
}
