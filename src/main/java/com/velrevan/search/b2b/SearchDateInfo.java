/*
 * Holds four search-date strings (tplus, searchdate, forcesearchdate and forcetplus), which Gson
 * fills from the JSON keys named in the annotations. They can travel between components either
 * through Java serialization or as a Parcelable.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchDateInfo implements Serializable,Parcelable {

    /**
     * A fixed serial id keeps already serialized instances readable as long as the fields stay
     * compatible.
     */
    private final static long serialVersionUID = -8475747318337826979L;

    @SerializedName("tplus")
    @Expose
    private String tplus;

    public String getForceSearchDate() {
        return forceSearchDate;
    }

    public String getForceTplus() {
        return forceTplus;
    }

    @SerializedName("searchdate")
    @Expose
    private String searchDate;

    @SerializedName("forcesearchdate")
    @Expose
    private String forceSearchDate;

    @SerializedName("forcetplus")
    @Expose
    private String forceTplus;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, and changing one order
     * without the other swaps values between fields. readValue also restores the nulls that
     * writeValue stores for unset fields.
     */
    protected SearchDateInfo(Parcel in) {
        tplus = (String) in.readValue(String.class.getClassLoader());
        searchDate = (String) in.readValue(String.class.getClassLoader());
        forceSearchDate = (String) in.readValue(String.class.getClassLoader());
        forceTplus = (String) in.readValue(String.class.getClassLoader());
    }

    public String getSearchDate() {
        return searchDate;
    }


    /**
     * Leaves every field null until something such as Gson sets it.
     */
    public SearchDateInfo() {
    }

    public String getTplus() {
        return tplus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tplus);
        dest.writeValue(searchDate);
        dest.writeValue(forceSearchDate);
        dest.writeValue(forceTplus);
    }

    public static final Creator<SearchDateInfo> CREATOR = new Creator<SearchDateInfo>() {
        @Override
        public SearchDateInfo createFromParcel(Parcel in) {
            return new SearchDateInfo(in);
        }

        @Override
        public SearchDateInfo[] newArray(int size) {
            return new SearchDateInfo[size];
        }
    };
}
