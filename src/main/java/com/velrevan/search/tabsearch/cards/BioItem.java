/*
 * Model for one biography entry with a header and an info body, filled by Gson from the JSON keys
 * "Bio_Header" and "Bio_Info" and passed between Android components as a Parcelable. The parcel
 * constructor reads the two strings in the same order that writeToParcel writes them.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BioItem implements Serializable, Parcelable
{

    @SerializedName("Bio_Header")
    @Expose
    private String bioHeader;

    @SerializedName("Bio_Info")
    @Expose
    private String bioInfo;
    private final static long serialVersionUID = 6597633004491474560L;

    /**
     * Reads the header first and the info second; changing the order here or in writeToParcel
     * alone would swap the two fields on the receiving side.
     */
    protected BioItem(Parcel in) {
        this.bioHeader = ((String) in.readValue((String.class.getClassLoader())));
        this.bioInfo = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BioItem() {
    }

    public String getBioHeader() {
        return bioHeader;
    }

    public String getBioInfo() {
        return bioInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bioHeader);
        dest.writeValue(bioInfo);
    }

    public static final Creator<BioItem> CREATOR = new Creator<BioItem>() {
        @Override
        public BioItem createFromParcel(Parcel in) {
            return new BioItem(in);
        }

        @Override
        public BioItem[] newArray(int size) {
            return new BioItem[size];
        }
    };
}
