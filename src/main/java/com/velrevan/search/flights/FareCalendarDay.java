/*
 * One day of fare-calendar data, decoded from JSON by Gson and passed between Android components
 * as a Parcelable, with every value, fares included, kept as a string. Only date, app fare, colour
 * and holiday have getters; web fare and clcode are only filled by Gson and carried through
 * parceling.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FareCalendarDay implements Serializable, Parcelable {

    private final static long serialVersionUID = -4002206685977030149L;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("web_fare")
    @Expose
    private String webFare;

    @SerializedName("app_fare")
    @Expose
    private String appFare;

    @SerializedName("clcode")
    @Expose
    private String clCode;

    @SerializedName("hexcolor")
    @Expose
    private String hexColor;

    @SerializedName("holiday")
    @Expose
    private String holiday;

    public String getAppFare() {
        return appFare;
    }

    public String getDate() {
        return date;
    }

    public String getHexColor() {
        return hexColor;
    }

    public String getHoliday() {
        return holiday;
    }

    /**
     * Reads the six values in exactly the order writeToParcel writes them; adding or moving a
     * field means changing both methods, or values land in the wrong fields. writeValue and
     * readValue keep null fields null.
     */
    protected FareCalendarDay(Parcel in) {
        this.date = (String) in.readValue(String.class.getClassLoader());
        this.webFare = (String) in.readValue(String.class.getClassLoader());
        this.appFare = (String) in.readValue(String.class.getClassLoader());
        this.clCode = (String) in.readValue(String.class.getClassLoader());
        this.hexColor = (String) in.readValue(String.class.getClassLoader());
        this.holiday = (String) in.readValue(String.class.getClassLoader());
    }

    public FareCalendarDay() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(webFare);
        dest.writeValue(appFare);
        dest.writeValue(clCode);
        dest.writeValue(hexColor);
        dest.writeValue(holiday);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<FareCalendarDay> CREATOR = new Parcelable.Creator<FareCalendarDay>() {
        @Override
        public FareCalendarDay createFromParcel(Parcel in) {
            return new FareCalendarDay(in);
        }

        @Override
        public FareCalendarDay[] newArray(int size) {
            return new FareCalendarDay[size];
        }
    };

}
