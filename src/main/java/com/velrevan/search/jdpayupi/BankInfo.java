/*
 * Holds one bank entry from JSON, with its UPI code, name and icon reference available only
 * through getters. It can be sent as a Parcel or by Java serialization.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankInfo implements Serializable, Parcelable {

    /**
     * The JSON key is "upicode" in lower case; the field name plays no part in the match.
     */
    @Expose
    @SerializedName("upicode")
    private String upiCode;
    @Expose
    @SerializedName("bankname")
    private String bankName;
    @Expose
    @SerializedName("icon")
    private String icon;
    private final static long serialVersionUID = -7811849344859971270L;


    public String getBankName() {
        return bankName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUpiCode() {
        return upiCode;
    }

    public static final Parcelable.Creator<BankInfo> CREATOR = new Parcelable.Creator<BankInfo>() {


        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        public BankInfo[] newArray(int size) {
            return (new BankInfo[size]);
        }

    };

    /**
     * Reads bankName before upiCode, which differs from the order the fields are declared in. This
     * matches writeToParcel, and that match is all the parcel format depends on.
     */
    protected BankInfo(Parcel in) {
        this.bankName = ((String) in.readValue((String.class.getClassLoader())));
        this.upiCode = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BankInfo() {
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Keep this order in step with the Parcel constructor: bankName, upiCode, icon.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bankName);
        dest.writeValue(upiCode);
        dest.writeValue(icon);
    }

}
