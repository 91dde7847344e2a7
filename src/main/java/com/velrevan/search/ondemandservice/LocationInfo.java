/*
 * Carries one location entry that Gson parses from keys such as "oval", "dcity" and "sbp", and
 * that moves between components as a Parcel or through Java serialization. writeToParcel and the
 * Parcel constructor handle all 18 fields in declaration order, so they must be edited together.
 * Numeric fields use boxed types, so missing values stay null on both the JSON and the Parcel
 * path.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = -4532452001406608950L;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("oval")
    @Expose
    private String originalValue;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("dcity")
    @Expose
    private String dataCity;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * population is a Double, and sbpCode and exactMatch are Longs. Being boxed, they are null
     * when the key is absent, so callers that unbox them must check for null first.
     */
    @SerializedName("pop")
    @Expose
    private Double population;
    @SerializedName("cct")
    @Expose
    private String cityCategory;
    @SerializedName("sbp")
    @Expose
    private Long sbpCode;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * latitude and longitude are stored as Strings, taken from the keys "lat" and "long".
     */
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("long")
    @Expose
    private String longitude;
    @SerializedName("type")
    @Expose
    private String locationType;
    @SerializedName("mobicode")
    @Expose
    private String mobileCode;
    @SerializedName("isdcode")
    @Expose
    private String isdCode;
    @SerializedName("isExact")
    @Expose
    private Long exactMatch;
    private String displayName;

    public LocationInfo() {
    }


    /**
     * Reads the values back in the order they were written. The loader argument is used only for
     * values that need class loading, so String fields read with the Long or Double loader come
     * back as the same strings. What matters is that each cast matches the value written at that
     * position.
     */
    protected LocationInfo(Parcel in) {
        value = ((String) in.readValue((String.class.getClassLoader())));
        originalValue = ((String) in.readValue((String.class.getClassLoader())));
        area = ((String) in.readValue((String.class.getClassLoader())));
        city = ((String) in.readValue((String.class.getClassLoader())));
        dataCity = ((String) in.readValue((String.class.getClassLoader())));
        state = ((String) in.readValue((String.class.getClassLoader())));
        country = ((String) in.readValue((String.class.getClassLoader())));
        population = ((Double) in.readValue((Double.class.getClassLoader())));
        cityCategory = ((String) in.readValue((Long.class.getClassLoader())));
        sbpCode = ((Long) in.readValue((Long.class.getClassLoader())));
        pincode = ((String) in.readValue((String.class.getClassLoader())));
        latitude = ((String) in.readValue((Double.class.getClassLoader())));
        longitude = ((String) in.readValue((Double.class.getClassLoader())));
        locationType = ((String) in.readValue((String.class.getClassLoader())));
        mobileCode = ((String) in.readValue((String.class.getClassLoader())));
        isdCode = ((String) in.readValue((String.class.getClassLoader())));
        exactMatch = ((Long) in.readValue((Long.class.getClassLoader())));
        displayName = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDataCity() {
        return dataCity;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getPincode() {
        return pincode;
    }

    public String getDisplayName() {
        return displayName;
    }


    /**
     * writeValue tags each value with its type, so readValue can return a Double, a Long, a String
     * or null without any extra type information.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
        dest.writeValue(originalValue);
        dest.writeValue(area);
        dest.writeValue(city);
        dest.writeValue(dataCity);
        dest.writeValue(state);
        dest.writeValue(country);
        dest.writeValue(population);
        dest.writeValue(cityCategory);
        dest.writeValue(sbpCode);
        dest.writeValue(pincode);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(locationType);
        dest.writeValue(mobileCode);
        dest.writeValue(isdCode);
        dest.writeValue(exactMatch);
        dest.writeValue(displayName);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by name to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {

        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        public LocationInfo[] newArray(int size) {
            return (new LocationInfo[size]);
        }

    };

}
