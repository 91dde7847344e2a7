/*
 * Holds one delivery option that Gson reads from JSON. Plain setters sit beside with-prefixed
 * setters that return the same instance so values can be chained. The object can be passed between
 * components through Java serialization or as a Parcelable.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Preferred implements Serializable , Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("partner")
    @Expose
    private String partner;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("cod_price")
    @Expose
    private String codPrice;
    @SerializedName("estimate")
    @Expose
    private String estimate;
    @SerializedName("eta_text")
    @Expose
    private String etaText;

    /**
     * Fixed Java serialization identifier, so stored instances stay readable while the class
     * changes compatibly.
     */
    private static final long serialVersionUID = 288276116193266567L;

    public String getEtaText() {
        return etaText;
    }

    public void setEtaText(String etaText) {
        this.etaText = etaText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets type and returns this same object, not a copy, so new
     * Preferred().withType(a).withPrice(b) builds one instance in a single expression.
     */
    public Preferred withType(String type) {
        this.type = type;
        return this;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public Preferred withPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Preferred withPrice(String price) {
        this.price = price;
        return this;
    }

    public String getCodPrice() {
        return codPrice;
    }

    public void setCodPrice(String codPrice) {
        this.codPrice = codPrice;
    }

    public Preferred withCodPrice(String codPrice) {
        this.codPrice = codPrice;
        return this;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public Preferred withEstimate(String estimate) {
        this.estimate = estimate;
        return this;
    }


    public Preferred() {
    }

    /**
     * Reads values in the order writeToParcel writes them: type, partner, price, codPrice,
     * estimate, then etaText. Changing either sequence alone misaligns every later value.
     */
    protected Preferred(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        partner = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(int.class.getClassLoader());
        codPrice = (String) in.readValue(int.class.getClassLoader());
        estimate = (String) in.readValue(String.class.getClassLoader());
        etaText = (String) in.readValue(String.class.getClassLoader());

    }


    /**
     * writeValue tags each value with its type, so a null price or estimate is restored as null
     * rather than as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(partner);
        dest.writeValue(price);
        dest.writeValue(codPrice);
        dest.writeValue(estimate);
        dest.writeValue(etaText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR, which the Parcelable framework uses to rebuild instances and
     * allocate arrays.
     */
    public static final Creator<Preferred> CREATOR = new Creator<Preferred>() {
        @Override
        public Preferred createFromParcel(Parcel in) {
            return new Preferred(in);
        }

        @Override
        public Preferred[] newArray(int size) {
            return new Preferred[size];
        }
    };



}
