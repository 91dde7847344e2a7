/*
 * Model for one category with a title, image URL and category id, mapped by Gson from the JSON
 * keys "title", "imgurl" and "ncatid" and carried in Parcels.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable, Parcelable
{

    @SerializedName("imgurl")
    @Expose
    private String imgUrl;

    @SerializedName("ncatid")
    @Expose
    private String categoryId;

    @SerializedName("title")
    @Expose
    private String title;
    private final static long serialVersionUID = 8321017116313395451L;

    /**
     * The parcel order is title, image URL, category id, matching writeToParcel. This differs from
     * the field declaration order, so a new field must be added at the same position in both
     * methods.
     */
    protected CategoryItem(Parcel in) {
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.imgUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public CategoryItem() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(imgUrl);
        dest.writeValue(categoryId);
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel, and calls newArray to
     * size typed arrays.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
