/*
 * Holds a price breakdown: totalMrp, totalSp, special price, promo discount, total discount,
 * shipping price, shipping discount and final price, each a String with a dp-prefixed String twin,
 * plus a payment type code and its value. Every amount is text. Nothing here parses, sums or
 * checks the amounts, and finalPrice or totalDiscount is never derived from the other fields. Any
 * arithmetic has to parse the strings first and handle null or non-numeric text. The class
 * implements neither Serializable nor Parcelable and has only the implicit no-arg constructor.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceDetails
{

    /**
     * Each plain field and its dp twin are set independently, and setting one never updates the
     * other, so the two can disagree if only one is set.
     */
    @SerializedName("total_mrp")
    @Expose
    private String totalMrp;
    @SerializedName("dp_total_mrp")
    @Expose
    private String dpTotalMrp;
    @SerializedName("total_sp")
    @Expose
    private String totalSp;
    @SerializedName("dp_total_sp")
    @Expose
    private String dpTotalSp;
    @SerializedName("special_price")
    @Expose
    private String specialPrice;
    @SerializedName("dp_special_price")
    @Expose
    private String dpSpecialPrice;
    @SerializedName("promo_discount")
    @Expose
    private String promoDiscount;
    @SerializedName("dp_promo_discount")
    @Expose
    private String dpPromoDiscount;
    @SerializedName("total_discount")
    @Expose
    private String totalDiscount;
    @SerializedName("dp_total_discount")
    @Expose
    private String dpTotalDiscount;
    @SerializedName("shipping_price")
    @Expose
    private String shippingPrice;
    @SerializedName("dp_shipping_price")
    @Expose
    private String dpShippingPrice;
    @SerializedName("shipping_discount")
    @Expose
    private String shippingDiscount;
    @SerializedName("dp_shipping_discount")
    @Expose
    private String dpShippingDiscount;
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    @SerializedName("dp_final_price")
    @Expose
    private String dpFinalPrice;
    /**
     * This is Integer rather than int, so it stays null until set; unboxing that null into an int
     * throws NullPointerException, so check for null first.
     */
    @SerializedName("payment_type")
    @Expose
    private Integer paymentType;
    /**
     * This uses the same key as PaymentMode's payment_type_value, but here it is a single String
     * outside any list.
     */
    @SerializedName("payment_type_value")
    @Expose
    private String paymentTypeValue;


    /**
     * Getters return the stored String exactly as set, with no formatting or defaulting, so a
     * field that was never set reads as null.
     */
    public String getTotalMrp() {
        return totalMrp;
    }

    public void setTotalMrp(String totalMrp) {
        this.totalMrp = totalMrp;
    }

    public String getDpTotalMrp() {
        return dpTotalMrp;
    }

    public void setDpTotalMrp(String dpTotalMrp) {
        this.dpTotalMrp = dpTotalMrp;
    }

    public String getTotalSp() {
        return totalSp;
    }

    public void setTotalSp(String totalSp) {
        this.totalSp = totalSp;
    }

    public String getDpTotalSp() {
        return dpTotalSp;
    }

    public void setDpTotalSp(String dpTotalSp) {
        this.dpTotalSp = dpTotalSp;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getDpSpecialPrice() {
        return dpSpecialPrice;
    }

    public void setDpSpecialPrice(String dpSpecialPrice) {
        this.dpSpecialPrice = dpSpecialPrice;
    }

    public String getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(String promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public String getDpPromoDiscount() {
        return dpPromoDiscount;
    }

    public void setDpPromoDiscount(String dpPromoDiscount) {
        this.dpPromoDiscount = dpPromoDiscount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getDpTotalDiscount() {
        return dpTotalDiscount;
    }

    public void setDpTotalDiscount(String dpTotalDiscount) {
        this.dpTotalDiscount = dpTotalDiscount;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getDpShippingPrice() {
        return dpShippingPrice;
    }

    public void setDpShippingPrice(String dpShippingPrice) {
        this.dpShippingPrice = dpShippingPrice;
    }

    public String getShippingDiscount() {
        return shippingDiscount;
    }

    public void setShippingDiscount(String shippingDiscount) {
        this.shippingDiscount = shippingDiscount;
    }

    public String getDpShippingDiscount() {
        return dpShippingDiscount;
    }

    public void setDpShippingDiscount(String dpShippingDiscount) {
        this.dpShippingDiscount = dpShippingDiscount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getDpFinalPrice() {
        return dpFinalPrice;
    }

    public void setDpFinalPrice(String dpFinalPrice) {
        this.dpFinalPrice = dpFinalPrice;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeValue() {
        return paymentTypeValue;
    }

    public void setPaymentTypeValue(String paymentTypeValue) {
        this.paymentTypeValue = paymentTypeValue;
    }


}
