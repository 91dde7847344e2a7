/*
 * Pairs a name with a star value kept as a string, and can be passed as a Parcelable or through
 * Java serialization. The only constructor takes a Parcel. writeToParcel writes name then star
 * with writeString, and that constructor reads them back in the same order.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RatingModel implements Serializable, Parcelable {

    private String name;
    /**
     * Stored as text, for example "4"; nothing here converts it or checks its range.
     */
    private String star;

    protected RatingModel(Parcel in) {
        this.name = in.readString();
        this.star = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getStar() {
        return star;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStar(String star) {
        this.star = star;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.star);
    }

    public static final Creator<RatingModel> CREATOR = new Creator<RatingModel>() {
        @Override
        public RatingModel createFromParcel(Parcel source) {
            return new RatingModel(source);
        }

        @Override
        public RatingModel[] newArray(int size) {
            return new RatingModel[size];
        }
    };
}
