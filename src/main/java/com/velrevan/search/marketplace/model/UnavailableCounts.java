/*
 * Holds three int counts from the JSON keys NO_STOCK, NOT_DELIVERABLE and INVALID; Summary reaches
 * it through its unavailableCounts field. A missing key leaves its count at 0, because the fields
 * are primitives. Parcelling boxes each int with writeValue, and the protected constructor unboxes
 * them in the same order: noStock, notDeliverable, invalid.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnavailableCounts  implements Serializable, Parcelable{

    /**
     * Gson fills this from the NO_STOCK key. The uppercase JSON names exist only in the
     * annotations, so renaming the Java fields does not change parsing.
     */
    @SerializedName("NO_STOCK")
    @Expose
    private int noStock;
    @SerializedName("NOT_DELIVERABLE")
    @Expose
    private int notDeliverable;
    @SerializedName("INVALID")
    @Expose
    private int invalid;
    private final static long serialVersionUID = 6753654485493253084L;

    /**
     * Each readValue returns the Integer boxed by writeToParcel, and the cast unboxes it back to
     * an int. Changing the order on either side would assign counts to the wrong fields.
     */
    protected UnavailableCounts(Parcel in) {
        this.noStock = ((Integer) in.readValue((int.class.getClassLoader())));
        this.notDeliverable = ((Integer) in.readValue((int.class.getClassLoader())));
        this.invalid = ((Integer) in.readValue((int.class.getClassLoader())));
    }

    public UnavailableCounts() {
    }

    public int getNoStock() {
        return noStock;
    }

    public void setNoStock(int noStock) {
        this.noStock = noStock;
    }

    /**
     * Setters of this form return this for chaining. For example, new
     * UnavailableCounts().withNoStock(2).withInvalid(1) leaves notDeliverable at 0.
     */
    public UnavailableCounts withNoStock(int noStock) {
        this.noStock = noStock;
        return this;
    }

    public int getNotDeliverable() {
        return notDeliverable;
    }

    public void setNotDeliverable(int notDeliverable) {
        this.notDeliverable = notDeliverable;
    }

    public UnavailableCounts withNotDeliverable(int notDeliverable) {
        this.notDeliverable = notDeliverable;
        return this;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public UnavailableCounts withInvalid(int invalid) {
        this.invalid = invalid;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(noStock);
        dest.writeValue(notDeliverable);
        dest.writeValue(invalid);
    }

    /**
     * Parcel rebuilds instances through createFromParcel, which delegates to the protected
     * constructor above.
     */
    public final static Parcelable.Creator<UnavailableCounts> CREATOR = new Creator<UnavailableCounts>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UnavailableCounts createFromParcel(Parcel in) {
            return new UnavailableCounts(in);
        }

        public UnavailableCounts[] newArray(int size) {
            return (new UnavailableCounts[size]);
        }

    };

}
