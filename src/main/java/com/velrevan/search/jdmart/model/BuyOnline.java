/*
 * Holds the three strings Gson reads for a buy-online entry: btntxt, weight and btnval. The object
 * is Parcelable and Serializable. The Parcel round trip writes and reads the fields in the order
 * btntxt, weight, btnval.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyOnline implements Serializable,Parcelable{

    private final static long serialVersionUID = 2974223192518980227L;
    @SerializedName("btntxt")
    @Expose
    private String btntxt;
    /**
     * weight is kept as the String delivered in the JSON. No numeric parsing happens in this
     * class.
     */
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("btnval")
    @Expose
    private String btnval;

    /**
     *
     * @return
     *     The btntxt
     */
    public String getBtntxt() {
        return btntxt;
    }

    /**
     * 
     * @param btntxt
     *     The btntxt
     */
    public void setBtntxt(String btntxt) {
        this.btntxt = btntxt;
    }

    /**
     * 
     * @return
     *     The weight
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 
     * @param weight
     *     The weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 
     * @return
     *     The btnval
     */
    public String getBtnval() {
        return btnval;
    }

    /**
     * 
     * @param btnval
     *     The btnval
     */
    public void setBtnval(String btnval) {
        this.btnval = btnval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order defines the Parcel layout that the protected constructor below reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(btntxt);
        dest.writeValue(weight);
        dest.writeValue(btnval);
    }


    public BuyOnline() {
    }

    /**
     * Must mirror the order in writeToParcel. Since all three fields are Strings, a mismatch would
     * not fail a cast but would put the wrong values in place, for example btnval read into
     * weight.
     */
    protected BuyOnline(Parcel in) {
        btntxt = (String) in.readValue(String.class.getClassLoader());
        weight = (String) in.readValue(String.class.getClassLoader());
        btnval = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The framework calls this to recreate BuyOnline objects and arrays from a Parcel.
     */
    public static final Creator<BuyOnline> CREATOR = new Creator<BuyOnline>() {
        @Override
        public BuyOnline createFromParcel(Parcel in) {
            return new BuyOnline(in);
        }

        @Override
        public BuyOnline[] newArray(int size) {
            return new BuyOnline[size];
        }
    };
}
