/*
 * Groups bank offers under a heading, with a count and a list of DatumMP entries. Gson fills it
 * from JSON, and Android components move it as a Parcelable. The Parcel constructor reads the
 * heading, the count and the list back in the order writeToParcel writes them.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BankOffer implements Serializable, Parcelable {

    public static final Parcelable.Creator<BankOffer> CREATOR = new Parcelable.Creator<BankOffer>() {
        @Override
        public BankOffer createFromParcel(Parcel source) {
            return new BankOffer(source);
        }

        @Override
        public BankOffer[] newArray(int size) {
            return new BankOffer[size];
        }
    };
    private static final long serialVersionUID = -6102068633583454411L;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("count")
    @Expose
    private int count;
    /**
     * Stays null until Gson or setData fills it. count is a separate field, and nothing here keeps
     * it equal to the size of data.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<DatumMP> data = null;

    /**
     * No args constructor for use in serialization
     */
    public BankOffer() {
    }

    protected BankOffer(Parcel in) {
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.count = (int) in.readValue(int.class.getClassLoader());
        // readList rebuilds each element through DatumMP's own CREATOR, using DatumMP's class
        // loader. A null list written out returns as an empty list.
        this.data = new ArrayList<>();
        in.readList(this.data, DatumMP.class.getClassLoader());
    }

    public int getCount() {
        return count;
    }

    public ArrayList<DatumMP> getData() {
        return data;
    }

    public String getHeading() {
        return heading;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<DatumMP> data) {
        this.data = data;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.heading);
        dest.writeValue(this.count);
        dest.writeList(this.data);
    }
}
