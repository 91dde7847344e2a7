/*
 * Carries a place's coordinates, name, city and postal code as strings, for Gson mapping and for
 * passing between Android components as a Parcelable. Gson reads and writes each field under the
 * JSON key given in its SerializedName. lat, lng and locationName are also marked Expose, which
 * matters only when Gson is built to honour that annotation. Many of the getters return
 * locationName under different names.
 */
package com.velrevan.search.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable, Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {

        public LocationInfo createFromParcel(Parcel parcel) {
            return new LocationInfo(parcel);
        }

        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
    @Expose
    @SerializedName("lat")
    private String lat = "";
    @Expose
    @SerializedName("lng")
    private String lng = "";
    @Expose
    @SerializedName("locationName")
    private String locationName = "";

    /**
     * city and pincode lack Expose, so a Gson instance that honours only exposed fields skips
     * them.
     */
    @SerializedName("city")
    private String city = "";

    @SerializedName("pincode")
    private String pincode = "";

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    protected LocationInfo(Parcel parcel) {
        // Reads in write order; a null written by writeToParcel comes back as null and replaces
        // the "" default.
        this.lat = (String) parcel.readValue(String.class.getClassLoader());
        this.lng = (String) parcel.readValue(String.class.getClassLoader());
        this.locationName = (String) parcel.readValue(String.class.getClassLoader());
        this.city = (String) parcel.readValue(String.class.getClassLoader());
        this.pincode = (String) parcel.readValue(String.class.getClassLoader());
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public String getLocationName() {
        return this.locationName;
    }

    /**
     * The order must stay lat, lng, locationName, city, pincode to match the parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.lat);
        parcel.writeValue(this.lng);
        parcel.writeValue(this.locationName);
        parcel.writeValue(this.city);
        parcel.writeValue(this.pincode);
    }

    public String getTitle() {
        return this.locationName;
    }

    public String getPlaceName() {
        return this.locationName;
    }

    public String getLatitude() {
        return this.lat;
    }

    public String getLongitude() {
        return this.lng;
    }

    public String getName() {
        return this.locationName;
    }

    /** The place's name, read as its address, area and geo name. */
    public String getAddress() {
        return this.locationName;
    }

    public String getAreaName() {
        return this.locationName;
    }

    public String getArea() {
        return this.locationName;
    }

    public String getGeoName() {
        return this.locationName;
    }

    public String getCity() {
        return this.city;
    }

    public String getPincode() {
        return this.pincode;
    }
}
