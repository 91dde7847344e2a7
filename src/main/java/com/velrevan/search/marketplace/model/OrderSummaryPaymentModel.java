/*
 * Wraps a response with an error part and a results part, both filled by Gson from the error and
 * results keys. Either part may be null when its key is absent, so callers need to check both.
 * Parceling writes each part as a nested value, which works because both types are Parcelable with
 * their own CREATOR.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class OrderSummaryPaymentModel implements Serializable,
        Parcelable {

    @SerializedName("error")
    @Expose
    private OrderSummaryPaymentError error;
    @SerializedName("results")
    @Expose
    private OrderSummaryPaymentResult results;
    public final static Parcelable.Creator<OrderSummaryPaymentModel> CREATOR = new Creator<OrderSummaryPaymentModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderSummaryPaymentModel createFromParcel(Parcel in) {
            return new OrderSummaryPaymentModel(in);
        }

        public OrderSummaryPaymentModel[] newArray(int size) {
            return (new OrderSummaryPaymentModel[size]);
        }

    };
    private final static long serialVersionUID = -499148504545094834L;

    /**
     * Reads error and then results. readValue finds each nested type's CREATOR through the class
     * loader passed in, and a null written for either part reads back as null.
     */
    protected OrderSummaryPaymentModel(Parcel in) {
        this.error = ((OrderSummaryPaymentError) in.readValue((OrderSummaryPaymentError.class.getClassLoader())));
        this.results = ((OrderSummaryPaymentResult) in.readValue((OrderSummaryPaymentResult.class.getClassLoader())));
    }

    public OrderSummaryPaymentModel() {
    }

    public OrderSummaryPaymentError getError() {
        return error;
    }

    public void setError(OrderSummaryPaymentError error) {
        this.error = error;
    }

    public OrderSummaryPaymentResult getResults() {
        return results;
    }

    public void setResults(OrderSummaryPaymentResult results) {
        this.results = results;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(error);
        dest.writeValue(results);
    }

    public int describeContents() {
        return 0;
    }

}
