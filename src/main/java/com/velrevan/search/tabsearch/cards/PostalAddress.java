/*
 * Carries one postal address (display name, city and postal code). Gson fills it from the keys
 * "disp", "city" and "pcode", and it can be passed between Android components as a Parcelable or
 * written with Java serialization.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import java.io.Serializable;


public class PostalAddress implements Serializable, Parcelable {

    @SerializedName(value = "disp")
    @Expose
    private String displayName;

    @SerializedName(value = "city")
    @Expose
    private String city;

    @SerializedName(value = "pcode")
    @Expose
    private String postalCode;

    protected PostalAddress(Parcel in) {
        // Reads the fields in the same order that writeToParcel writes them. Reordering either
        // side silently swaps values, and readValue restores a written null as null.
        this.displayName = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.postalCode = (String) in.readValue(String.class.getClassLoader());
    }

    public String getCity() {
        return city;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPostalCode() {
        return postalCode;
    }


    public static final Parcelable.Creator<PostalAddress> CREATOR = new Parcelable.Creator<PostalAddress>() {
        @Override
        public PostalAddress createFromParcel(Parcel in) {
            return new PostalAddress(in);
        }

        @Override
        public PostalAddress[] newArray(int size) {
            return new PostalAddress[size];
        }
    };

    private static final long serialVersionUID = 198860410664428742L;

    /**
     * Leaves every field null. There are no setters, so values only arrive through deserialization
     * or a Parcel.
     */
    public PostalAddress() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each entry with its type, so null fields survive the round trip and the
        // reads in the Parcel constructor line up.
        out.writeValue(this.displayName);
        out.writeValue(this.city);
        out.writeValue(this.postalCode);
    }

}
