/*
 * Wraps a cart as a summary plus a list of stores, parsed by Gson and parceled for Android. The
 * summary and the store list are written and read in that order. The with* methods set a field on
 * this instance and return it for chaining.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartDataModel implements Serializable, Parcelable {

    public static final Parcelable.Creator<CartDataModel> CREATOR = new Parcelable.Creator<CartDataModel>() {
        @Override
        public CartDataModel createFromParcel(Parcel source) {
            return new CartDataModel(source);
        }

        @Override
        public CartDataModel[] newArray(int size) {
            return new CartDataModel[size];
        }
    };
    private final static long serialVersionUID = 6588921753172706496L;
    @SerializedName("summary")
    @Expose
    private Summary summary;

    /**
     * Returns the field's own list rather than a copy, so changes the caller makes show up in this
     * model.
     */
    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    /**
     * Declared after its accessors, but source order of fields affects neither Gson nor the Parcel
     * layout, which writeToParcel fixes.
     */
    @SerializedName("stores")
    @Expose
    private List<Store> stores = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public CartDataModel() {
    }

    protected CartDataModel(Parcel in) {
        this.summary = (Summary) in.readValue(Summary.class.getClassLoader());
        this.stores = new ArrayList<>();
        // Stores are read back with Store's class loader, and a null list written out returns as
        // an empty list.
        in.readList(this.stores, Store.class.getClassLoader());
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public CartDataModel withSummary(Summary summary) {
        this.summary = summary;
        return this;
    }


    public CartDataModel withStores(List<Store> stores) {
        this.stores = stores;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.summary);
        dest.writeList(this.stores);
    }
}
