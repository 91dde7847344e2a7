/*
 * Holds an item's price figures, kept as strings taken from JSON by Gson, plus a nested
 * DiscountBreakup, and moves between components through Java serialization or as a Parcelable.
 * getSp and getIndSp return an empty string in place of null, so callers can use the result
 * directly; the other getters return null when the key was absent. Plain setters sit beside
 * with-prefixed setters that return the same instance for chaining.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable, Parcelable {

    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("sp")
    @Expose
    private String sp;
    /**
     * Gson builds this nested object from the discount_breakup key. writeValue requires
     * DiscountBreakup to be a type Parcel can write, such as Parcelable or Serializable, otherwise
     * writing the parcel throws.
     */
    @SerializedName("discount_breakup")
    @Expose
    private DiscountBreakup discountBreakup;
    @SerializedName("delivery")
    @Expose
    private String delivery;
    @SerializedName("delivery_discount")
    @Expose
    private String deliveryDiscount;
    @SerializedName("dpfinal_price")
    @Expose
    private String finalPrice;
    @SerializedName("dpfinal_delivery")
    @Expose
    private String finalDelivery;
    @SerializedName("dpmrp")
    @Expose
    private String dpmrp;
    @SerializedName("dpsp")
    @Expose
    private String dpsp;
    @SerializedName("dptotaldisc")
    @Expose
    private String dptotaldis;
    @SerializedName("totaldisc")
    @Expose
    private String totaldis;
    @SerializedName("ind_mrp")
    @Expose
    private String indMrp;
    @SerializedName("ind_sp")
    @Expose
    private String indSp;

    /**
     * Fixed Java serialization identifier, so stored instances stay readable while fields are
     * added compatibly.
     */
    private static final long serialVersionUID = 1643868705783885670L;

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Assigns and returns this same object, so several with-calls can configure one Price in a
     * single expression.
     */
    public Price withMrp(String mrp) {
        this.mrp = mrp;
        return this;
    }

    /**
     * Turns null into an empty string. For JSON without an sp key, getSp() gives an empty string
     * while getMrp() gives null, so callers of getSp can concatenate or call isEmpty without a
     * null check.
     */
    public String getSp() {
        if (sp == null) return "";
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public Price withSp(String sp) {
        this.sp = sp;
        return this;
    }

    public DiscountBreakup getDiscountBreakup() {
        return discountBreakup;
    }

    public void setDiscountBreakup(DiscountBreakup discountBreakup) {
        this.discountBreakup = discountBreakup;
    }

    public Price withDiscountBreakup(DiscountBreakup discountBreakup) {
        this.discountBreakup = discountBreakup;
        return this;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public Price withDelivery(String delivery) {
        this.delivery = delivery;
        return this;
    }

    public String getDeliveryDiscount() {
        return deliveryDiscount;
    }

    public void setDeliveryDiscount(String deliveryDiscount) {
        this.deliveryDiscount = deliveryDiscount;
    }

    public Price withDeliveryDiscount(String deliveryDiscount) {
        this.deliveryDiscount = deliveryDiscount;
        return this;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Price withFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
        return this;
    }

    public String getFinalDelivery() {
        return finalDelivery;
    }

    public void setFinalDelivery(String finalDelivery) {
        this.finalDelivery = finalDelivery;
    }

    public Price withFinalDelivery(String finalDelivery) {
        this.finalDelivery = finalDelivery;
        return this;
    }


    public String getDpmrp() {
        return dpmrp;
    }

    public void setDpmrp(String dpmrp) {
        this.dpmrp = dpmrp;
    }

    public String getDpsp() {
        return dpsp;
    }

    public void setDpsp(String dpsp) {
        this.dpsp = dpsp;
    }

    public String getDptotaldis() {
        return dptotaldis;
    }

    public void setDptotaldis(String dptotaldis) {
        this.dptotaldis = dptotaldis;
    }

    public String getTotaldis() {
        return totaldis;
    }

    public void setTotaldis(String totaldis) {
        this.totaldis = totaldis;
    }

    public String getIndMrp() {
        return indMrp;
    }

    public void setIndMrp(String indMrp) {
        this.indMrp = indMrp;
    }

    /**
     * Follows the same null-to-empty-string rule as getSp, unlike getIndMrp, which can return
     * null.
     */
    public String getIndSp() {
        if (indSp == null) return "";
        return indSp;
    }

    public void setIndSp(String indSp) {
        this.indSp = indSp;
    }


    public Price() {
    }

    /**
     * Reads thirteen values positionally in the order writeToParcel writes them, with
     * discountBreakup third. readValue rebuilds that nested object using the DiscountBreakup class
     * loader.
     */
    protected Price(Parcel in) {
        mrp = (String) in.readValue(String.class.getClassLoader());
        sp = (String) in.readValue(String.class.getClassLoader());
        discountBreakup = (DiscountBreakup) in.readValue(DiscountBreakup.class.getClassLoader());
        delivery = (String) in.readValue(String.class.getClassLoader());
        deliveryDiscount = (String) in.readValue(String.class.getClassLoader());
        finalPrice = (String) in.readValue(String.class.getClassLoader());
        finalDelivery = (String) in.readValue(String.class.getClassLoader());
        dptotaldis = (String) in.readValue(String.class.getClassLoader());
        totaldis = (String) in.readValue(String.class.getClassLoader());
        dpmrp = (String) in.readValue(String.class.getClassLoader());
        dpsp = (String) in.readValue(String.class.getClassLoader());
        indMrp = (String) in.readValue(String.class.getClassLoader());
        indSp = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Each value is written with a type tag, so a null discountBreakup or a null price string
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mrp);
        dest.writeValue(sp);
        dest.writeValue(discountBreakup);
        dest.writeValue(delivery);
        dest.writeValue(deliveryDiscount);
        dest.writeValue(finalPrice);
        dest.writeValue(finalDelivery);
        dest.writeValue(dptotaldis);
        dest.writeValue(totaldis);
        dest.writeValue(dpmrp);
        dest.writeValue(dpsp);
        dest.writeValue(indMrp);
        dest.writeValue(indSp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR, which the Parcelable framework uses to rebuild instances and
     * allocate typed arrays.
     */
    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

}
