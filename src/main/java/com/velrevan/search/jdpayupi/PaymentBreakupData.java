/*
 * Payment breakup data parsed by Gson from JSON: a background image value, a savings summary,
 * check-box data, two integer flags and a BillBreakup. It travels as a Parcelable, writing and
 * reading six values in one fixed order that differs from the field declaration order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentBreakupData implements Serializable,Parcelable{

    private final static long serialVersionUID = -6157658507218078542L;
    @SerializedName("bg_img")
    @Expose
    private String backgroundImg;
    @SerializedName("savings")
    @Expose
    private UpiSummary savings;
    @SerializedName("check_box_data")
    @Expose
    private WalletBalance checkBoxData;
    /**
     * Integer rather than int, so an absent key stays null, and unboxing getDisplayBreakup() or
     * getDisableCheckbox() into an int throws NullPointerException; check for null first.
     */
    @SerializedName("display_breakup")
    @Expose
    private Integer displayBreakup;
    @SerializedName("disable_checkbox")
    @Expose
    private Integer disableCheckbox;
    @SerializedName("breakup")
    @Expose
    private BillBreakup breakup;

    public final static Parcelable.Creator<PaymentBreakupData> CREATOR = new Creator<PaymentBreakupData>() {
        @SuppressWarnings({"unchecked"})
        public PaymentBreakupData createFromParcel(Parcel in) {
            return new PaymentBreakupData(in);
        }
        public PaymentBreakupData[] newArray(int size) {
            return (new PaymentBreakupData[size]);
        }
    };

    /**
     * The read order must equal the writeToParcel order: backgroundImg, checkBoxData,
     * displayBreakup, disableCheckbox, breakup, savings. savings is last even though it is
     * declared second.
     */
    protected PaymentBreakupData(Parcel in) {
        this.backgroundImg = ((String) in.readValue((String.class.getClassLoader())));
        this.checkBoxData = ((WalletBalance) in.readValue((WalletBalance.class.getClassLoader())));
        this.displayBreakup = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.disableCheckbox = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // BillBreakup's class loader lets readValue find BillBreakup.CREATOR, so the nested
        // breakup, including its item list, is rebuilt by BillBreakup's own Parcel constructor.
        this.breakup = ((BillBreakup) in.readValue((BillBreakup.class.getClassLoader())));
        this.savings = ((UpiSummary) in.readValue((UpiSummary.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public PaymentBreakupData() {
    }

    /**
     * 
     * @return
     *     The backgroundImg
     */
    public String getBackgroundImg() {
        return backgroundImg;
    }

    /**
     * 
     * @return
     *     The breakup data
     */
    public BillBreakup getBreakup() {
        return breakup;
    }

    public WalletBalance getCheckBoxData() {
        return checkBoxData;
    }

    public Integer getDisableCheckbox() {
        return disableCheckbox;
    }

    public Integer getDisplayBreakup() {
        return displayBreakup;
    }

    /**
     * Each value goes through writeValue, which tags it with its type so that nulls and nested
     * objects survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(backgroundImg);
        dest.writeValue(checkBoxData);
        dest.writeValue(displayBreakup);
        dest.writeValue(disableCheckbox);
        dest.writeValue(breakup);
        dest.writeValue(savings);

    }

    public int describeContents() {
        return 0;
    }

}
