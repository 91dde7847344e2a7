/*
 * Carries a summary block from JSON: a display flag, a main text, a sub text and an amount, all
 * kept as strings. It passes between components as a Parcel or through Java serialization. The
 * class declares no accessors, so its fields are reached only through Gson, serialization or the
 * parcel.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpiSummary implements java.io.Serializable, Parcelable {

    @Expose
    @SerializedName("display")
    private String display;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("sub_text")
    private String subText;
    @Expose
    @SerializedName("amount")
    private String amount;
    private final static long serialVersionUID = 3976936245539438296L;


    public static final Creator<UpiSummary> CREATOR = new Creator<UpiSummary>() {


        public UpiSummary createFromParcel(Parcel in) {
            return new UpiSummary(in);
        }

        public UpiSummary[] newArray(int size) {
            return (new UpiSummary[size]);
        }

    };

    /**
     * Reads display, text, subText and amount in the same order writeToParcel writes them; a null
     * field comes back as null.
     */
    protected UpiSummary(Parcel in) {
        this.display = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.subText = ((String) in.readValue((String.class.getClassLoader())));
        this.amount = ((String) in.readValue((String.class.getClassLoader())));
    }

    public UpiSummary() {
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(display);
        dest.writeValue(text);
        dest.writeValue(subText);
        dest.writeValue(amount);
    }

}
