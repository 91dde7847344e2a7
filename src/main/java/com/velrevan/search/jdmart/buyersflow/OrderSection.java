/*
 * Models a headed group of order detail rows parsed from JSON, where the orderdtl key fills the
 * list; heading and subtext have no getters here and are kept only for parceling. writeToParcel
 * writes heading, subtext, then the list, and the Parcel constructor must read them back in that
 * same order because a Parcel is read by position.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSection implements Serializable, Parcelable
{

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("subtext")
    @Expose
    private String subtext;
    @SerializedName("orderdtl")
    @Expose
    private List<OrderDetail> orderDetails = null;
    private final static long serialVersionUID = 2445100904478245108L;

    protected OrderSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        // readList adds into the given list, so it must exist first
        this.orderDetails = new ArrayList<OrderDetail>();
        // Each element is rebuilt with the OrderDetail class loader; a null list is written with a
        // negative count, so it comes back as an empty list, not null.
        in.readList(this.orderDetails, (OrderDetail.class.getClassLoader()));
    }

    public OrderSection() {
    }

    public List<OrderDetail> getOrderDetails()
    {
        return orderDetails;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeList(orderDetails);
    }

    public static final Parcelable.Creator<OrderSection> CREATOR = new Creator<OrderSection>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderSection createFromParcel(Parcel in) {
            return new OrderSection(in);
        }

        public OrderSection[] newArray(int size) {
            return (new OrderSection[size]);
        }

    }
            ;

}
