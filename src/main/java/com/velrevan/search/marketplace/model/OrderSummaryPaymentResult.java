/*
 * Holds three strings that Gson reads from the snake-case keys on the annotations into camel-case
 * fields, and parcels them for passing between Android components. The protected constructor and
 * writeToParcel share one order: mpOrderId, jdpayOrderId, pgRedirectionUrl. A new field must go at
 * the same position in both.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class OrderSummaryPaymentResult implements Serializable,
        Parcelable {
    @SerializedName("mp_order_id")
    @Expose
    private String mpOrderId;
    @SerializedName("jdpay_order_id")
    @Expose
    private String jdpayOrderId;
    @SerializedName("pg_redirection_url")
    @Expose
    private String pgRedirectionUrl;
    /**
     * Android locates CREATOR by name when unparceling. newArray returns an array of nulls for the
     * framework to fill.
     */
    public final static Parcelable.Creator<OrderSummaryPaymentResult> CREATOR = new Creator<OrderSummaryPaymentResult>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderSummaryPaymentResult createFromParcel(Parcel in) {
            return new OrderSummaryPaymentResult(in);
        }

        public OrderSummaryPaymentResult[] newArray(int size) {
            return (new OrderSummaryPaymentResult[size]);
        }

    };
    private final static long serialVersionUID = 5016075087728783614L;

    /**
     * Each readValue takes the next tagged value. Reading these in a different order from the
     * writes would put one string into the wrong field with no error, because all three are
     * Strings.
     */
    protected OrderSummaryPaymentResult(Parcel in) {
        this.mpOrderId = ((String) in.readValue((String.class.getClassLoader())));
        this.jdpayOrderId = ((String) in.readValue((String.class.getClassLoader())));
        this.pgRedirectionUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public OrderSummaryPaymentResult() {
    }

    public String getMpOrderId() {
        return mpOrderId;
    }

    public void setMpOrderId(String mpOrderId) {
        this.mpOrderId = mpOrderId;
    }

    public String getJdpayOrderId() {
        return jdpayOrderId;
    }

    public void setJdpayOrderId(String jdpayOrderId) {
        this.jdpayOrderId = jdpayOrderId;
    }

    public String getPgRedirectionUrl() {
        return pgRedirectionUrl;
    }

    public void setPgRedirectionUrl(String pgRedirectionUrl) {
        this.pgRedirectionUrl = pgRedirectionUrl;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mpOrderId);
        dest.writeValue(jdpayOrderId);
        dest.writeValue(pgRedirectionUrl);
    }

    public int describeContents() {
        return 0;
    }

}
