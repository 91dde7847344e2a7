/*
 * Holds one category group mapped from JSON by Gson: count, category name, display text and an
 * array of FavoriteItem. The object can also be passed as Serializable or inside a Parcel.
 * writeToParcel writes count, category and display, then the items. CREATOR reads the three
 * strings back in that same order, so any change to the order must be made in both places.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryPojo  implements Serializable, Parcelable {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Kept as text exactly as received; nothing here parses it as a number.
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("data")
    @Expose
    private FavoriteItem[] data;
    /**
     * The JSON key is "disp", not "display"; toString also prints the value under disp.
     */
    @SerializedName("disp")
    @Expose
    private String display;
    public String getCategory ()
    {
        return category;
    }

    public String getCount ()
    {
        return count;
    }

    public FavoriteItem[] getData ()
    {
        return data;
    }

    public String getDisplay ()
    {
        return display;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public void setCount (String count)
    {
        this.count = count;
    }

    public void setData (FavoriteItem[] data)
    {
        this.data = data;
    }

    public void setDisplay (String display)
    {
        this.display = display;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [category = "+category+", count = "+count+", data = "+data+", disp = "+display+"]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // count is written first, not in field order; createFromParcel reads the values in this
        // exact sequence.
        out.writeValue(count);
        out.writeValue(category);
        out.writeValue(display);
        out.writeTypedArray(data,0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Creator<CategoryPojo> CREATOR
            = new Creator<CategoryPojo>() {
        @Override
        public CategoryPojo createFromParcel(Parcel in) {
            CategoryPojo categoryPojo=new CategoryPojo();
            categoryPojo.count=(String)in.readValue(String.class.getClassLoader());
            categoryPojo.category=(String)in.readValue(String.class.getClassLoader());
            categoryPojo.display=(String)in.readValue(String.class.getClassLoader());
            categoryPojo.data = in.createTypedArray(FavoriteItem.CREATOR);
            return categoryPojo;
        }

        @Override
        public CategoryPojo[] newArray(int size) {
            return new CategoryPojo[size];
        }
    };

}
