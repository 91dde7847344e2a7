/*
 * Holds one address record of name, area, city, pincode, full address text, id, mobile and tag,
 * all strings parsed by Gson from JSON. It moves between Android components as a Parcelable or
 * through Java serialization. writeToParcel and the Parcel constructor handle the eight fields in
 * the same order, and null values are kept as null.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectedAddress implements Serializable,Parcelable
{

    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * The JSON key is fullAddr while the field and its accessors are called address, so code that
     * matches on the JSON text must use fullAddr.
     */
    @SerializedName("fullAddr")
    @Expose
    private String address;
    @SerializedName("addrid")
    @Expose
    private String addrid;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("addrTag")
    @Expose
    private String addrTag;
    /**
     * Pins the Java serialization version; changing it makes earlier serialized addresses fail
     * with InvalidClassException.
     */
    private final static long serialVersionUID = 8022993197590694925L;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddrTag() {
        return addrTag;
    }

    public void setAddrTag(String addrTag) {
        this.addrTag = addrTag;
    }

    /**
     * Android finds this public static CREATOR field by name; createFromParcel delegates to the
     * protected constructor and newArray gives typed arrays.
     */
    public final static Parcelable.Creator<SelectedAddress> CREATOR = new Creator<SelectedAddress>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SelectedAddress createFromParcel(android.os.Parcel in) {
            return new SelectedAddress(in);
        }

        public SelectedAddress[] newArray(int size) {
            return (new SelectedAddress[size]);
        }

    }
            ;

    /**
     * Reads fullName through addrTag in write order; adding a field to only one of the two methods
     * shifts every later value into the wrong field.
     */
    protected SelectedAddress(android.os.Parcel in) {
        this.fullName = ((String) in.readValue((String.class.getClassLoader())));
        this.area = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.pincode = ((String) in.readValue((String.class.getClassLoader())));
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        this.addrid = ((String) in.readValue((String.class.getClassLoader())));
        this.mobile = ((String) in.readValue((String.class.getClassLoader())));
        this.addrTag = ((String) in.readValue((String.class.getClassLoader())));
    }

    public SelectedAddress() {
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Each writeValue stores a type tag, so a null string is restored as null on the reading side.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(fullName);
        dest.writeValue(area);
        dest.writeValue(city);
        dest.writeValue(pincode);
        dest.writeValue(address);
        dest.writeValue(addrid);
        dest.writeValue(mobile);
        dest.writeValue(addrTag);
    }

}
