/*
 * Bill summary with a heading, a list of BillInfoItem lines, and a final amount and text, filled
 * by Gson from JSON and passed between components as a Parcelable. Parceling writes the three
 * strings first and the list last, and the Parcel constructor reads them back in that same order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillBreakup implements Serializable, Parcelable {

    private final static long serialVersionUID = -5394125417684945219L;
    @SerializedName("info")
    @Expose
    private List<BillInfoItem> info = null;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("final_bill_amount")
    @Expose
    private String finalBillAmount;
    @SerializedName("final_bill_text")
    @Expose
    private String finalBillText;

    public final static Parcelable.Creator<BillBreakup> CREATOR = new Creator<BillBreakup>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BillBreakup createFromParcel(Parcel in) {
            return new BillBreakup(in);
        }

        public BillBreakup[] newArray(int size) {
            return (new BillBreakup[size]);
        }

    };

    /**
     * The read order must match writeToParcel: heading, finalBillAmount, finalBillText, then the
     * list.
     */
    protected BillBreakup(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.finalBillAmount = ((String) in.readValue((String.class.getClassLoader())));
        this.finalBillText = ((String) in.readValue((String.class.getClassLoader())));
        // readArrayList yields null for a list written as null, and a new list otherwise
        this.info = in.readArrayList((BillInfoItem.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     */
    public BillBreakup() {
    }


    /**
     * @return The finalBillAmount
     */
    public String getFinalBillAmount() {
        return finalBillAmount;
    }


    /**
     * @return The finalBillText
     */
    public String getFinalBillText() {
        return finalBillText;
    }


    /**
     * @return The heading
     */
    public String getHeading() {
        return heading;
    }


    /**
     * @return The info
     */
    public List<BillInfoItem> getInfo() {
        return info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(heading);
        parcel.writeValue(finalBillAmount);
        parcel.writeValue(finalBillText);
        // writeList stores each element through writeValue, so every BillInfoItem goes through its
        // own writeToParcel; on reading, the BillInfoItem class loader lets its CREATOR be found.
        parcel.writeList(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
