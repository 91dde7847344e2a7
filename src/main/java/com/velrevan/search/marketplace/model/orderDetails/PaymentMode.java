/*
 * Holds one payment entry: a payment_type_value string, the amount paid as a float and its
 * dp-prefixed String twin. It is both Serializable and Parcelable, so it can travel either way
 * inside OrderSummaryPrice's paymentModes list. The Parcel constructor reads the three values in
 * exactly the order that writeToParcel writes them.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMode implements Serializable, Parcelable
{

    @SerializedName("payment_type_value")
    @Expose
    private String paymentTypeValue;
    @SerializedName("amount_paid")
    @Expose
    private float amountPaid;
    @SerializedName("dp_amount_paid")
    @Expose
    private String dpAmountPaid;
    /**
     * Keep this value and the Serializable interface, because OrderSummaryPrice serializes its
     * list of these objects.
     */
    private final static long serialVersionUID = -7783025945301082940L;

    public final static Parcelable.Creator<PaymentMode> CREATOR = new Parcelable.Creator<PaymentMode>() {


        public PaymentMode createFromParcel(Parcel in) {
            return new PaymentMode(in);
        }

        public PaymentMode[] newArray(int size) {
            return (new PaymentMode[size]);
        }

    }
            ;

    protected PaymentMode(Parcel in) {
        this.paymentTypeValue = ((String) in.readValue((String.class.getClassLoader())));
        // The cast unboxes the Object from readValue, so a null here throws instead of leaving 0.
        this.amountPaid = ((float) in.readValue((float.class.getClassLoader())));
        this.dpAmountPaid = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PaymentMode() {
    }



    public String getPaymentTypeValue() {
        return paymentTypeValue;
    }

    public void setPaymentTypeValue(String paymentTypeValue) {
        this.paymentTypeValue = paymentTypeValue;
    }

    public float getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(float amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getDpAmountPaid() {
        return dpAmountPaid;
    }

    public void setDpAmountPaid(String dpAmountPaid) {
        this.dpAmountPaid = dpAmountPaid;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order paymentTypeValue, amountPaid, dpAmountPaid must match the reads in the Parcel
        // constructor.
        dest.writeValue(paymentTypeValue);
        dest.writeValue(amountPaid);
        dest.writeValue(dpAmountPaid);
    }


}
