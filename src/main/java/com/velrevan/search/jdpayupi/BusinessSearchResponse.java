/*
 * Wraps the list of BusinessSearchResult items that Gson reads from the "results" key, and moves
 * that list through a Parcel or Java serialization.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessSearchResponse implements Serializable, Parcelable
{

    @SerializedName("results")
    @Expose
    private List<BusinessSearchResult> results = null;
    private final static long serialVersionUID = 6688549536058735664L;


    protected BusinessSearchResponse(Parcel in) {
        // A fresh ArrayList is always made before readList, so an unparceled response never has a
        // null results. The BusinessSearchResult loader lets readList find that class's CREATOR
        // for each item.
        this.results = new ArrayList<BusinessSearchResult>();
        in.readList(this.results, (BusinessSearchResult.class.getClassLoader()));
    }

    public BusinessSearchResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(results);
    }

    public static final Creator<BusinessSearchResponse> CREATOR = new Creator<BusinessSearchResponse>() {
        @Override
        public BusinessSearchResponse createFromParcel(Parcel in) {
            return new BusinessSearchResponse(in);
        }

        @Override
        public BusinessSearchResponse[] newArray(int size) {
            return new BusinessSearchResponse[size];
        }
    };
}
