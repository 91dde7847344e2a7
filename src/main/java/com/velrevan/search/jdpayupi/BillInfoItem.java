/*
 * A single labelled line of a bill, holding a text and an amount, both kept as strings from JSON.
 * It travels in parcels, for instance as an element of BillBreakup's info list.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillInfoItem implements Serializable, Parcelable {

    private final static long serialVersionUID = 101682457375868621L;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The amount stays a String; nothing here parses or rounds it, so it keeps whatever format the
     * JSON carried.
     */
    @SerializedName("amount")
    @Expose
    private String amount;


    public final static Parcelable.Creator<BillInfoItem> CREATOR = new Creator<BillInfoItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BillInfoItem createFromParcel(Parcel in) {
            return new BillInfoItem(in);
        }

        public BillInfoItem[] newArray(int size) {
            return (new BillInfoItem[size]);
        }

    };

    /**
     * Reads text then amount, the same order writeToParcel writes them; swapping either side swaps
     * the two values.
     */
    protected BillInfoItem(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.amount = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public BillInfoItem() {
    }


    public String getAmount() {
        return amount;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(text);
        parcel.writeValue(amount);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
