/*
 * Pairs a VpaDetails object with a list of MobileBusinessData and carries both through a Parcel or
 * Java serialization. The Parcel constructor reads vpa first and then the list, the order
 * writeToParcel writes them.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpiAccountDetails implements Serializable, Parcelable
{

    @SerializedName("vpa")
    @Expose
    private VpaDetails vpa;

    private List<MobileBusinessData> businesses = null;
    private final static long serialVersionUID = -6217725397270000573L;

    protected UpiAccountDetails(Parcel in) {
        this.vpa = ((VpaDetails) in.readValue((VpaDetails.class.getClassLoader())));
        // Always replaced by a new ArrayList before readList, so after unparceling the list is
        // never null. Each element is rebuilt through MobileBusinessData's CREATOR, found with
        // that class's loader.
        this.businesses = new ArrayList<MobileBusinessData>();
        in.readList(this.businesses, (MobileBusinessData.class.getClassLoader()));
    }

    public UpiAccountDetails() {
    }


    public List<MobileBusinessData> getBusinesses() {
        return businesses;
    }

    public VpaDetails getVpa() {
        return vpa;
    }

    public void setBusinesses(List<MobileBusinessData> businesses) {
        this.businesses = businesses;
    }

    public void setVpa(VpaDetails vpa) {
        this.vpa = vpa;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(vpa);
        dest.writeList(businesses);
    }

    public static final Creator<UpiAccountDetails> CREATOR = new Creator<UpiAccountDetails>() {
        @Override
        public UpiAccountDetails createFromParcel(Parcel in) {
            return new UpiAccountDetails(in);
        }

        @Override
        public UpiAccountDetails[] newArray(int size) {
            return new UpiAccountDetails[size];
        }
    };

}
