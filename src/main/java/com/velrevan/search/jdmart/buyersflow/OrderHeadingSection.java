/*
 * Holds a heading, a subtext and the OrderDetail rows from the orderdtl JSON key. It has the same
 * shape as OrderSection but is a separate type with its own serialVersionUID. The strings go
 * through writeValue and the list through writeList, and the Parcel constructor reads them back in
 * that order.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderHeadingSection implements Serializable, Parcelable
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
    private final static long serialVersionUID = 6932141684491299644L;

    protected OrderHeadingSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        // readList adds into the given list, so it must exist first
        this.orderDetails = new ArrayList<OrderDetail>();
        // A null list is written with a negative count and reads back as an empty list, so a
        // parceled copy never holds null here.
        in.readList(this.orderDetails, (OrderDetail.class.getClassLoader()));
    }

    public OrderHeadingSection() {
    }

    public List<OrderDetail> getOrderDetails() {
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

    public static final Parcelable.Creator<OrderHeadingSection> CREATOR = new Creator<OrderHeadingSection>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderHeadingSection createFromParcel(Parcel in) {
            return new OrderHeadingSection(in);
        }

        public OrderHeadingSection[] newArray(int size) {
            return (new OrderHeadingSection[size]);
        }

    }
            ;

}
