/*
 * Holds one name/value specification pair that Gson maps from displayName and displayValue. It can
 * be passed by Java serialization or as a Parcelable. writeToParcel writes the two strings with
 * writeValue, and the protected Parcel constructor reads them back with readValue in the same
 * order.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductResultPageSpecsList implements Serializable, Parcelable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible class changes,
     * instead of relying on an id computed from the class shape.
     */
    private static final long serialVersionUID = 2943741713704587848L;

    public static final Creator<ProductResultPageSpecsList> CREATOR = new Creator<ProductResultPageSpecsList>() {
        @Override
        public ProductResultPageSpecsList createFromParcel(Parcel in) {
            return new ProductResultPageSpecsList(in);
        }

        @Override
        public ProductResultPageSpecsList[] newArray(int size) {
            return new ProductResultPageSpecsList[size];
        }
    };
    @Expose
    @SerializedName("displayName")
    private String displayName;
    @Expose
    @SerializedName("displayValue")
    private String displayValue;

    protected ProductResultPageSpecsList(Parcel in) {
        // readValue restores the type-tagged value written by writeValue, so a null name or value
        // comes back as null. The read order (name, then value) must match writeToParcel.
        this.displayName = (String) in.readValue(String.class.getClassLoader());
        this.displayValue = (String) in.readValue(String.class.getClassLoader());
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.displayName);
        dest.writeValue(this.displayValue);
    }

    public ProductResultPageSpecsList() {
    }
}
