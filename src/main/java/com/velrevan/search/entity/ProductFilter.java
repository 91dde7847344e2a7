/*
 * Describes one product filter chip parsed by Gson from the JSON keys name, clr, product and
 * jdproduct. It can be passed as Serializable or through a Parcel. ProductFilterAdapter treats a
 * product value of "1" as a toggle row and otherwise uses name and color. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.velrevan.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductFilter implements Serializable, Parcelable {

    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged.
     */
    private final static long serialVersionUID = -7868799078779576376L;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The JSON key "clr" maps to this field. It is read only through getColor and the Parcel,
     * because no setter exists.
     */
    @SerializedName("clr")
    @Expose
    private String color;

    @SerializedName("product")
    @Expose
    private String product;

    @SerializedName("jdproduct")
    @Expose
    private String jdProduct;


    /**
     * Reads name, color, product and jdProduct in exactly the order writeToParcel writes them.
     * Each value may come back null.
     */
    protected ProductFilter(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
        product = (String) in.readValue(String.class.getClassLoader());
        jdProduct = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ProductFilter> CREATOR = new Creator<ProductFilter>() {
        @Override
        public ProductFilter createFromParcel(Parcel in) {
            return new ProductFilter(in);
        }

        @Override
        public ProductFilter[] newArray(int size) {
            return new ProductFilter[size];
        }
    };

    public String getColor() {
        return color;
    }

    public ProductFilter() {
    }

    public String getJdProduct() {
        return jdProduct;
    }

    public String getName() {
        return name;
    }

    public String getProduct() {
        return product;
    }

    public void setJdProduct(String jdProduct) {
        this.jdProduct = jdProduct;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(color);
        dest.writeValue(product);
        dest.writeValue(jdProduct);
    }
}
