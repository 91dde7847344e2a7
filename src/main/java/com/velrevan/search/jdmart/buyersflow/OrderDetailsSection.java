/*
 * Groups a list of OrderDetail rows under a heading, subtext and heading image, as Gson maps them
 * from orderdtl and the other keys, and carries them through a Parcel or Java serialization.
 * orderDtl is declared first but is parcelled last, after the three strings.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsSection implements Serializable, Parcelable
{

    @Expose
    @SerializedName("orderdtl")
    private List<OrderDetail> orderDtl = null;
    @Expose
    @SerializedName("heading")
    private String heading;
    /**
     * subtext has no getter; it is kept for Gson and the parcel round trip.
     */
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("headingimg")
    private String headingImg;
    private final static long serialVersionUID = -8681709976308247435L;

    public String getHeading() {
        return heading;
    }

    public String getHeadingImg() {
        return headingImg;
    }

    public List<OrderDetail> getOrderDtl() {
        return orderDtl;
    }

    /**
     * Mirrors writeToParcel: three strings, then the list. readList uses OrderDetail's class
     * loader to rebuild each element and appends into a list created here, so orderDtl is non-null
     * afterwards.
     */
    protected OrderDetailsSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.headingImg = ((String) in.readValue((String.class.getClassLoader())));
        this.orderDtl = new ArrayList<>();
        in.readList(this.orderDtl, (com.velrevan.search.jdmart.buyersflow.OrderDetail.class.getClassLoader()));
    }

    public OrderDetailsSection() {
    }


    public static final Parcelable.Creator<OrderDetailsSection> CREATOR = new Parcelable.Creator<OrderDetailsSection>() {

        public OrderDetailsSection createFromParcel(Parcel in) {
            return new OrderDetailsSection(in);
        }

        public OrderDetailsSection[] newArray(int size) {
            return (new OrderDetailsSection[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(headingImg);
        dest.writeList(orderDtl);
    }
}
