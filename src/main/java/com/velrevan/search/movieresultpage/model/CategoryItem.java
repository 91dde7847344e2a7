/*
 * Describes one category entry (name, catId, nid and Category from JSON) plus a label the app sets
 * itself, and carries it between Android components as a Parcelable or by Java serialization. The
 * four JSON-backed strings are parcelled with writeValue in the order name, catId, nid, category,
 * and the Parcel constructor reads them in that same order.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable, Parcelable {

    private static final long serialVersionUID = 1246726573417311658L;

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("catId")
    private String catId;
    @Expose
    @SerializedName("nid")
    private String nid;
    @Expose
    @SerializedName("Category")
    private String category;
    /**
     * label has no Gson annotations and is left out of writeToParcel. It is set only through
     * setLabel and comes back null after a parcel round trip, though Java serialization keeps it.
     */
    private String label;

    public CategoryItem() {
    }

    /**
     * The read order here must mirror writeToParcel exactly, because Parcel values carry no field
     * names.
     */
    protected CategoryItem(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.catId = (String) in.readValue(String.class.getClassLoader());
        this.nid = (String) in.readValue(String.class.getClassLoader());
        this.category = (String) in.readValue(String.class.getClassLoader());
    }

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

    public String getCatId() {
        return catId;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNid() {
        return nid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(catId);
        dest.writeValue(nid);
        dest.writeValue(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
