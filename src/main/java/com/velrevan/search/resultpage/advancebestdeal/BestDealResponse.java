/*
 * Top-level Gson model whose "results" key holds a single DealCategory. Parcelling hands that
 * category to DealCategory's own Parcelable code, so the whole question tree travels inside one
 * parcel.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BestDealResponse implements Serializable, Parcelable
{

    @Expose
    @SerializedName("results")
    private DealCategory results;

    /**
     * writeParcelable records the class, and readParcelable rebuilds it with DealCategory's class
     * loader. A null results value is written as null and read back as null.
     */
    protected BestDealResponse(Parcel in) {
        this.results = ((DealCategory) in.readParcelable(DealCategory.class.getClassLoader()));
    }

    public DealCategory getResults() {
        return results;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(results, flags);
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<BestDealResponse> CREATOR = new Creator<BestDealResponse>() {


        @SuppressWarnings({
            "unchecked"
        })
        public BestDealResponse createFromParcel(Parcel in) {
            return new BestDealResponse(in);
        }

        public BestDealResponse[] newArray(int size) {
            return (new BestDealResponse[size]);
        }

    }
    ;

}
