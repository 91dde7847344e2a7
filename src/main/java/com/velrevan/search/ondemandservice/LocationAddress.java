/*
 * Holds a postal address with coordinates, filled from JSON by Gson through the @SerializedName
 * keys and passed between Android components as a Parcelable. Every field is a string, coordinates
 * included, so lat and lng stay as the text that was received. writeToParcel and the Parcel
 * constructor must handle the ten fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationAddress implements Serializable, Parcelable {


    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("data_city")
    @Expose
    private String dataCity;



    public String getStreet() {
        return street;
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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Setters exist for area, city, dataCity, lat, lng and pin; street, state, country and
     * formattedAddress get values only from Gson or from a Parcel.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDataCity(String dataCity) {
        this.dataCity = dataCity;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public int describeContents() {
        // Zero flags: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing field comes back as null when read.
        dest.writeString(this.street);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.pin);
        dest.writeString(this.formattedAddress);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.dataCity);
    }

    public LocationAddress() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field must be added at the same place
     * in both.
     */
    protected LocationAddress(Parcel in) {
        this.street = in.readString();
        this.area = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.pin = in.readString();
        this.formattedAddress = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.dataCity = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<LocationAddress> CREATOR = new Creator<LocationAddress>() {
        @Override
        public LocationAddress createFromParcel(Parcel source) {
            return new LocationAddress(source);
        }

        @Override
        public LocationAddress[] newArray(int size) {
            return new LocationAddress[size];
        }
    };
}
