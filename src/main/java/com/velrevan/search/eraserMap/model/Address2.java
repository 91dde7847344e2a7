/*
 * Holds one address as ten string fields that Gson fills from JSON keys, and lets it be passed
 * between Android components as a Parcelable or stored with Java serialization. Every field has a
 * setter, but only the formatted address has a getter. Writing to and reading from a Parcel walk
 * the fields in one fixed order, street through data city, and the two must stay in step.
 */
package com.velrevan.search.eraserMap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address2 implements Serializable, Parcelable {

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
    private String latitude;
    @SerializedName("lng")
    @Expose
    private String longitude;
    @SerializedName("data_city")
    @Expose
    private String dataCity;

    /**
     * Empty constructor for Gson and for callers that fill the address through the setters.
     */
    public Address2() {
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDataCity(String dataCity) {
        this.dataCity = dataCity;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in a fixed order that the Parcel constructor below reads back; adding,
     * removing or reordering a field here without the same change there shifts every later value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.pin);
        dest.writeString(this.formattedAddress);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.dataCity);
    }

    protected Address2(Parcel in) {
        this.street = in.readString();
        this.area = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.pin = in.readString();
        this.formattedAddress = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.dataCity = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<Address2> CREATOR = new Creator<Address2>() {
        @Override
        public Address2 createFromParcel(Parcel source) {
            return new Address2(source);
        }

        @Override
        public Address2[] newArray(int size) {
            return new Address2[size];
        }
    };
}
