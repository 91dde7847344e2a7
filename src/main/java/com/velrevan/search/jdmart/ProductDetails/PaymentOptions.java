/*
 * Holds a set of reason options plus an amount, filled by Gson from the "options" and "amount"
 * JSON keys. It can be passed between Android components as a Parcelable or a Serializable. The
 * parcel constructor must read fields in the order writeToParcel writes them: the list first, then
 * the amount.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentOptions implements Serializable, Parcelable
{

    /**
     * Stays null when the JSON has no "options" key; RadioOptionAdapter checks for that before
     * reading it.
     */
    @SerializedName("options")
    @Expose
    private List<String> options = null;
    @SerializedName("amount")
    @Expose
    private String amount;
    private final static long serialVersionUID = 8751328515356546044L;

    protected PaymentOptions(Parcel in) {
        // Reads into a fresh list; reordering this or the amount read would misread parcels
        // written by writeToParcel.
        this.options = new ArrayList<String>();
        in.readList(this.options, String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
    }

    public PaymentOptions() {
    }

    public static final Creator<PaymentOptions> CREATOR = new Creator<PaymentOptions>() {
        @Override
        public PaymentOptions createFromParcel(Parcel in) {
            return new PaymentOptions(in);
        }

        @Override
        public PaymentOptions[] newArray(int size) {
            return new PaymentOptions[size];
        }
    };

    public String getAmount() {
        return amount;
    }



    public List<String> getOptions() {
        return options;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(options);
        dest.writeValue(amount);
    }



}
