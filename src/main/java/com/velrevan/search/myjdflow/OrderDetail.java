/*
 * Holds one line item of an order, filled by Gson from the JSON keys named in each @SerializedName
 * (the key "rootCatid" feeds rootCatId). It passes between Android components either as a Parcel
 * or by Java serialization. Only catId, qty and sName have getters, but every field is carried in
 * both formats. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, because a parcel holds values without names.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable, Parcelable {

    private final static long serialVersionUID = 1214992907086004563L;

    /**
     * Lets Parcel APIs, including createTypedArrayList in OrderSummary, rebuild single instances
     * and arrays.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel parcel) {
            return new OrderDetail(parcel);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    @SerializedName("sId")
    @Expose
    private String sId;
    @SerializedName("catId")
    @Expose
    private String catId;
    @SerializedName("sName")
    @Expose
    private String sName;
    @SerializedName("catName")
    @Expose
    private String catName;
    @SerializedName("rootCatid")
    @Expose
    private String rootCatId;
    @SerializedName("rootCatName")
    @Expose
    private String rootCatName;
    @SerializedName("qty")
    @Expose
    private Integer qty;

    /**
     * Reads the seven values in the order writeToParcel writes them. readValue keeps nulls, so a
     * missing qty stays null instead of becoming 0.
     */
    protected OrderDetail(Parcel in) {
        sId = (String) in.readValue(String.class.getClassLoader());
        catId = (String) in.readValue(String.class.getClassLoader());
        sName = (String) in.readValue(String.class.getClassLoader());
        catName = (String) in.readValue(String.class.getClassLoader());
        rootCatId = (String) in.readValue(String.class.getClassLoader());
        rootCatName  = (String) in.readValue(String.class.getClassLoader());
        qty  = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public OrderDetail() {
    }

    public String getCatId() {
        return catId;
    }

    public Integer getQty() {
        return qty;
    }

    public String getSName() {
        return sName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeValue tags each value with its type, so null fields round-trip. Changing this order
        // breaks the constructor above.
        dest.writeValue(sId);
        dest.writeValue(catId);
        dest.writeValue(sName);
        dest.writeValue(catName);
        dest.writeValue(rootCatId);
        dest.writeValue(rootCatName);
        dest.writeValue(qty);
    }
}
