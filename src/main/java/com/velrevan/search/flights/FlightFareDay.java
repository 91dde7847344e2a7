/*
 * Holds one day's fare entry parsed from JSON by Gson: a date, two fare strings, a class code and
 * a colour string, all kept as raw strings. It can travel as a Parcelable or through Java
 * serialization, with writeToParcel and the Parcel constructor moving the five fields in the same
 * fixed order. webFare and clCode have no getters in this class but are still written to and read
 * from the Parcel.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightFareDay implements Serializable, Parcelable {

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
    /**
     * Lets Android rebuild FlightFareDay objects and arrays from a Parcel.
     */
    public final static Parcelable.Creator<FlightFareDay> CREATOR
            = new Parcelable.Creator<FlightFareDay>() {


        @SuppressWarnings({
                "unchecked"
        })
        public FlightFareDay createFromParcel(Parcel in) {
            return new FlightFareDay(in);
        }

        public FlightFareDay[] newArray(int size) {
            return (new FlightFareDay[size]);
        }

    }
            ;


    /**
     * No args constructor for use in serialization
     */
    public FlightFareDay() {
    }

    /**
     * The order must mirror writeToParcel: date, webFare, appFare, clCode, hexColor.
     */
    protected FlightFareDay(Parcel in) {
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.webFare = ((String) in.readValue((String.class.getClassLoader())));
        this.appFare = ((String) in.readValue((String.class.getClassLoader())));
        this.clCode = ((String) in.readValue((String.class.getClassLoader())));
        this.hexColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getAppFare() {
        return appFare;
    }

    public String getDate() {
        return date;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returned exactly as it came from JSON; nothing here parses it into a colour.
     */
    public String getHexColor() {
        return hexColor;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(webFare);
        dest.writeValue(appFare);
        dest.writeValue(clCode);
        dest.writeValue(hexColor);
    }
}
