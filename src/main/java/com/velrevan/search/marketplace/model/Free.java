/*
 * Describes one shipping or fulfilment option, with its type, partner, price, cash-on-delivery
 * price and estimate strings. Gson fills it from JSON, and the class can also travel as a
 * Parcelable or be serialized. Chainable with-methods allow setting several fields in one
 * expression. writeToParcel and the parcel constructor must keep the same five-value order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Free implements Serializable, Parcelable
{

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("partner")
    @Expose
    private String partner;
    /**
     * Both prices are primitive ints, so a key missing from the JSON leaves the value 0. A missing
     * price therefore cannot be told apart from a real price of 0.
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
    private final static long serialVersionUID = -5886762560160160861L;

    /**
     * Reads type, partner, price, codPrice and estimate in the order they were written.
     * writeToParcel boxes each int into an Integer through writeValue, and the cast here unboxes
     * it again, so a written 150 reads back as 150.
     */
    protected Free(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.partner = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((int) in.readValue((int.class.getClassLoader())));
        this.codPrice = ((int) in.readValue((int.class.getClassLoader())));
        this.estimate = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Free() {
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The partner
     */
    public String getPartner() {
        return partner;
    }

    /**
     * 
     * @param partner
     *     The partner
     */
    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * 
     * @return
     *     The price
     */
    public int getPrice() {
        return price;
    }

    /**
     * 
     * @param price
     *     The price
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * 
     * @return
     *     The codPrice
     */
    public int getCodPrice() {
        return codPrice;
    }

    /**
     * 
     * @param codPrice
     *     The cod_price
     */
    public void setCodPrice(int codPrice) {
        this.codPrice = codPrice;
    }

    /**
     * 
     * @return
     *     The estimate
     */
    public String getEstimate() {
        return estimate;
    }

    /**
     * 
     * @param estimate
     *     The estimate
     */
    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    /**
     * Each with-method assigns its field and returns this, for example new
     * Free().withPrice(100).withCodPrice(120).
     */
    public Free withType(String type) {
        this.type = type;
        return this;
    }

    public Free withPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public Free withPrice(int price) {
        this.price = price;
        return this;
    }

    public Free withCodPrice(int codPrice) {
        this.codPrice = codPrice;
        return this;
    }

    public Free withEstimate(String estimate) {
        this.estimate = estimate;
        return this;
    }

    /**
     * Found by Android under the exact name CREATOR. newArray only sizes an array of nulls.
     */
    public static final Creator<Free> CREATOR = new Creator<Free>() {


        @Override
        public Free createFromParcel(Parcel in) {
            return new Free(in);
        }

        @Override
        public Free[] newArray(int size) {
            return (new Free[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here fixes the parcel layout that the constructor reads back. The flags are
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(partner);
        dest.writeValue(price);
        dest.writeValue(codPrice);
        dest.writeValue(estimate);
    }

}
