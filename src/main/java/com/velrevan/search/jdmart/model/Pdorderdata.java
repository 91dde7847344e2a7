/*
 * Holds six strings for an order: address, quantity, user name, mobile, escrow and an order
 * remark. Gson reads them from snake_case keys, and the object can be passed as a Parcelable or
 * through Java serialization. Every value, quantity included, stays a string, and nothing here
 * parses or checks it. writeToParcel and the Parcel constructor use the same field order. Because
 * every field is a String, changing one order without the other throws no error and quietly swaps
 * values between fields.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pdorderdata implements Serializable, Parcelable {

    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Kept as text exactly as received, for example "2"; no numeric range is enforced, so a caller
     * that needs a number must convert it and handle bad input.
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_mobile")
    private String userMobile;
    @Expose
    @SerializedName("escrow")
    private String escrow;
    @Expose
    @SerializedName("order_remark")
    private String orderRemark;
    /**
     * Fixed identifier for Java serialization; changing it makes copies stored under the old value
     * unreadable.
     */
    private final static long serialVersionUID = 5262056398389347581L;

    /**
     * Reads in the order address, quantity, userName, userMobile, escrow, orderRemark, which
     * matches writeToParcel.
     */
    protected Pdorderdata(Parcel in) {
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        this.quantity = ((String) in.readValue((String.class.getClassLoader())));
        this.userName = ((String) in.readValue((String.class.getClassLoader())));
        this.userMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.escrow = ((String) in.readValue((String.class.getClassLoader())));
        this.orderRemark = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Pdorderdata() {
    }

    public String getAddress() {
        return address;
    }

    public String getEscrow() {
        return escrow;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEscrow(String escrow) {
        this.escrow = escrow;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same sequence as the Parcel constructor's reads.
        dest.writeValue(address);
        dest.writeValue(quantity);
        dest.writeValue(userName);
        dest.writeValue(userMobile);
        dest.writeValue(escrow);
        dest.writeValue(orderRemark);
    }

    public static final Creator<Pdorderdata> CREATOR = new Creator<Pdorderdata>() {
        @Override
        public Pdorderdata createFromParcel(Parcel source) {
            return new Pdorderdata(source);
        }

        @Override
        public Pdorderdata[] newArray(int size) {
            return new Pdorderdata[size];
        }
    };
}
