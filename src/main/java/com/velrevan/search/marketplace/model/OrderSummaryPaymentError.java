/*
 * Holds an error code and message that Gson reads from the code and msg keys. writeToParcel and
 * the protected constructor parcel them in that same order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class OrderSummaryPaymentError implements Serializable,
        Parcelable {
    /**
     * A boxed Long, so a response without code leaves it null rather than 0. A caller that unboxes
     * it must check for null first.
     */
    @SerializedName("code")
    @Expose
    private Long code;
    @SerializedName("msg")
    @Expose
    private String msg;
    public final static Parcelable.Creator<OrderSummaryPaymentError> CREATOR = new Creator<OrderSummaryPaymentError>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderSummaryPaymentError createFromParcel(Parcel in) {
            return new OrderSummaryPaymentError(in);
        }

        public OrderSummaryPaymentError[] newArray(int size) {
            return (new OrderSummaryPaymentError[size]);
        }

    };
    private final static long serialVersionUID = 8153900806688785433L;

    /**
     * Reads code before msg, mirroring writeToParcel. writeValue tags the Long, so it comes back
     * as a Long, null included.
     */
    protected OrderSummaryPaymentError(Parcel in) {
        this.code = ((Long) in.readValue((Long.class.getClassLoader())));
        this.msg = ((String) in.readValue((String.class.getClassLoader())));
    }

    public OrderSummaryPaymentError() {
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(msg);
    }

    public int describeContents() {
        return 0;
    }

}
