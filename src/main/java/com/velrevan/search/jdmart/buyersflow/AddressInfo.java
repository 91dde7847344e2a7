/*
 * Holds an address block made of a heading, a subtext and the address string from the addr JSON
 * key. It parcels the three strings in declaration order, and the Parcel constructor reads them
 * back by position.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable, Parcelable
{

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("subtext")
    @Expose
    private String subtext;
    @SerializedName("addr")
    @Expose
    private String address;
    private final static long serialVersionUID = 4217332294868495909L;

    protected AddressInfo(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        // Must stay third to match writeToParcel; swapping the reads would put the subtext into
        // address.
        this.address = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AddressInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getSubtext() {
        return subtext;
    }

    @Override
    public int describeContents()
    {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // heading is written and restored although this class offers no getter for it, so a
        // parceled copy keeps the full JSON content.
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(address);
    }

    public static final Parcelable.Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        public AddressInfo[] newArray(int size) {
            return (new AddressInfo[size]);
        }

    }
            ;

}
