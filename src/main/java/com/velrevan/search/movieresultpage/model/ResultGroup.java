/*
 * Groups a named list of CategoryItem results, bound by Gson from the "name" and "res" keys, and
 * parcels the name followed by the list.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultGroup implements Serializable, Parcelable {

    private static final long serialVersionUID = -2958509495520088373L;

    /**
     * Starts as an empty list so that getResults does not return null for an instance built by
     * this class's constructors. It also gives the Parcel constructor a list to fill in place.
     */
    @SerializedName("res")
    @Expose
    private List<CategoryItem> results = new ArrayList<>();
    @Expose
    @SerializedName("name")
    private String name;

    public ResultGroup() {
    }

    protected ResultGroup(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        // readList appends the unparcelled CategoryItem elements to the existing list instead of
        // creating a new one, which is why results must already be non-null here.
        in.readList(this.results, CategoryItem.class.getClassLoader());
    }

    public static final Creator<ResultGroup> CREATOR = new Creator<ResultGroup>() {
        @Override
        public ResultGroup createFromParcel(Parcel in) {
            return new ResultGroup(in);
        }

        @Override
        public ResultGroup[] newArray(int size) {
            return new ResultGroup[size];
        }
    };

    public String getName() {
        return name;
    }

    public List<CategoryItem> getResults() {
        return results;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeList(results);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
