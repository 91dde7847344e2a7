/*
 * Holds one group of favourites as Gson maps it from JSON: its key, display name, count, image
 * path, type and an array of FavoriteItem entries. The class can cross activity boundaries either
 * as Serializable or as Parcelable. The parcel form writes the five strings and then the item
 * array, and CREATOR rebuilds the object by reading them back in that same order. The alias
 * accessors lower down forward to the JSON-named ones, so either pair reads and writes the same
 * field.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteCategory implements Serializable, Parcelable {
    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * Kept as the string the JSON carries; nothing here parses it as a number.
     */
    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("disp")
    @Expose
    private String disp;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Null when the JSON has no "data". writeTypedArray and createTypedArray carry that null
     * through a parcel as well.
     */
    @SerializedName("data")
    @Expose
    private FavoriteItem[] data;

    @SerializedName("type")
    @Expose
    private String type;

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

    public String getImagePath() {
        return imagePath;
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

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        // The items array prints as an array reference rather than its entries, and type is left
        // out.
        return "ClassPojo [category = " + category + ", count = " + count + ", data = " + data + ", image_path = " + imagePath + ", disp = " + disp + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The creator reads these five strings back in this same order. Parcel keeps no field
        // names, so moving one write changes every later value. writeValue tags each entry, so
        // null strings come back as null.
        parcel.writeValue(count);
        parcel.writeValue(category);
        parcel.writeValue(imagePath);
        parcel.writeValue(disp);
        parcel.writeValue(type);
        // Written last, each entry through FavoriteItem.writeToParcel, with the 0 flag passed on
        // to each entry.
        parcel.writeTypedArray(data, 0);
    }

    public static final Creator<FavoriteCategory> CREATOR = new Creator<FavoriteCategory>() {
        @Override
        public FavoriteCategory createFromParcel(Parcel in) {
            FavoriteCategory instance = new FavoriteCategory();
            // Each string is read with the String class loader. readValue returns null for a value
            // written as null, and the cast lets that null through.
            instance.count = (String) in.readValue((String.class.getClassLoader()));
            instance.category = (String) in.readValue((String.class.getClassLoader()));
            instance.imagePath = (String) in.readValue((String.class.getClassLoader()));
            instance.disp = (String) in.readValue((String.class.getClassLoader()));
            instance.type = (String) in.readValue((String.class.getClassLoader()));
            // Reads the array written last, using FavoriteItem.CREATOR to rebuild each entry.
            instance.data = in.createTypedArray(FavoriteItem.CREATOR);
            return instance;
        }

        @Override
        public FavoriteCategory[] newArray(int size) {
            return new FavoriteCategory[size];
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
