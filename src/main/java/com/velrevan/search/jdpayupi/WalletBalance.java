/*
 * Holds five display and balance strings that Gson reads from JSON, with getters for text1,
 * subText and jdCashBalance only. The balance values stay text, not numbers. The object can be
 * parceled or Java-serialized, and the Parcel constructor reads the five values in the same order
 * writeToParcel writes them.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletBalance implements Serializable, Parcelable
{

    @SerializedName("text1")
    @Expose
    private String text1;
    /**
     * text2 and redeemableAmount have no getters; they are only carried through Gson, the Parcel
     * and serialization.
     */
    @SerializedName("text2")
    @Expose
    private String text2;
    @SerializedName("sub_text")
    @Expose
    private String subText;
    /**
     * Kept as a String. Gson stores a JSON number here in its written form, so 120 becomes "120",
     * and no arithmetic is done in this class.
     */
    @SerializedName("jd_cash_balance")
    @Expose
    private String jdCashBalance;
    @SerializedName("redeemable_amount")
    @Expose
    private String redeemableAmount;
    private final static long serialVersionUID = -4740272699242921378L;

    protected WalletBalance(Parcel in) {
        this.text1 = ((String) in.readValue((String.class.getClassLoader())));
        this.text2 = ((String) in.readValue((String.class.getClassLoader())));
        this.subText = ((String) in.readValue((String.class.getClassLoader())));
        this.jdCashBalance = ((String) in.readValue((String.class.getClassLoader())));
        this.redeemableAmount = ((String) in.readValue((String.class.getClassLoader())));
    }

    public WalletBalance() {
    }
    public String getJdCashBalance() {
        return jdCashBalance;
    }


    public String getSubText() {
        return subText;
    }

    public String getText1() {
        return text1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text1);
        dest.writeValue(text2);
        dest.writeValue(subText);
        dest.writeValue(jdCashBalance);
        dest.writeValue(redeemableAmount);
    }

    public static final Creator<WalletBalance> CREATOR = new Creator<WalletBalance>() {
        @Override
        public WalletBalance createFromParcel(Parcel in) {
            return new WalletBalance(in);
        }

        @Override
        public WalletBalance[] newArray(int size) {
            return new WalletBalance[size];
        }
    };


}
