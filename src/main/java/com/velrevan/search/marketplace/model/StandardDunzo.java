/*
 * Holds a type, a partner, two integer prices, price and codPrice, and an estimate string parsed
 * by Gson from JSON, and carries them as a Parcelable or through Java serialization. Values can
 * also be set by setters or by the chainable with methods, which modify and return this same
 * object. writeToParcel and the Parcel constructor handle the five fields in the same order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandardDunzo implements Serializable,Parcelable
{

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("partner")
    @Expose
    private String partner;
    /**
     * Primitive int, so a missing price key leaves 0 rather than null, and a caller cannot tell a
     * zero price from an absent one; codPrice behaves the same.
     */
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("cod_price")
    @Expose
    private int codPrice;
    @SerializedName("estimate")
    @Expose
    private String estimate;
    private final static long serialVersionUID = 7322702420007424649L;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCodPrice() {
        return codPrice;
    }

    public void setCodPrice(int codPrice) {
        this.codPrice = codPrice;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }


    /**
     * Assigns and returns this instance, not a copy, so chained calls all modify one object.
     */
    public StandardDunzo withType(String type) {
        this.type = type;
        return this;
    }


    public StandardDunzo withPartner(String partner) {
        this.partner = partner;
        return this;
    }


    public StandardDunzo withPrice(int price) {
        this.price = price;
        return this;
    }


    public StandardDunzo withCodPrice(int codPrice) {
        this.codPrice = codPrice;
        return this;
    }


    public StandardDunzo withEstimate(String estimate) {
        this.estimate = estimate;
        return this;
    }

    /**
     * Android finds this CREATOR field by name; createFromParcel delegates to the protected
     * constructor.
     */
    public final static Creator<StandardDunzo> CREATOR = new Creator<StandardDunzo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public StandardDunzo createFromParcel(android.os.Parcel in) {
            return new StandardDunzo(in);
        }

        public StandardDunzo[] newArray(int size) {
            return (new StandardDunzo[size]);
        }

    }
            ;

    /**
     * Reads in write order; writeValue boxed the two ints as Integer and the casts unbox them,
     * which cannot meet null because a primitive field is never written as null.
     */
    protected StandardDunzo(android.os.Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.partner = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((int) in.readValue((int.class.getClassLoader())));
        this.codPrice = ((int) in.readValue((int.class.getClassLoader())));
        this.estimate = ((String) in.readValue((String.class.getClassLoader())));
    }

    public StandardDunzo() {
    }

    public int describeContents() {
        return  0;
    }

    /**
     * The two int fields are boxed here, so they must stay third and fourth to line up with the
     * reads.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(partner);
        dest.writeValue(price);
        dest.writeValue(codPrice);
        dest.writeValue(estimate);
    }

}
