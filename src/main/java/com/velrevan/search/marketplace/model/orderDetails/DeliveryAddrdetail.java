/*
 * Delivery address that Gson reads from a JSON object. It holds the split parts (address, area,
 * landmark, city, state, pincode), a prebuilt full address, the name parts, the mobile number, the
 * coordinates, and an id, type and tag. Every value is a String kept as received, and no accessor
 * combines or checks them, so nothing here keeps fullAddr in step with the separate parts.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryAddrdetail {

    @SerializedName("addrTag")
    @Expose
    private String addrTag;
    @SerializedName("addrType")
    @Expose
    private String addrType;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addrid")
    @Expose
    private String addrid;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("fullAddr")
    @Expose
    private String fullAddr;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Coordinates stay as text. Double.parseDouble on them throws NullPointerException for a
     * missing key and NumberFormatException for a non-numeric value, so parse them defensively.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    /**
     * Mobile and pincode are Strings, so leading zeros survive. Stored as an int, a pincode such
     * as 011001 would become 11001.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * Salutation, name and fullName are separate keys. No getter joins them, so the caller has to
     * build any display name.
     */
    @SerializedName("salutation")
    @Expose
    private String salutation;
    @SerializedName("state")
    @Expose
    private String state;

    public String getAddrTag() {
        return addrTag;
    }

    public String getAddrType() {
        return addrType;
    }

    public String getAddress() {
        return address;
    }

    public String getAddrid() {
        return addrid;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getFullAddr() {
        return fullAddr;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getState() {
        return state;
    }

    public void setAddrTag(String addrTag) {
        this.addrTag = addrTag;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFullAddr(String fullAddr) {
        this.fullAddr = fullAddr;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setState(String state) {
        this.state = state;
    }
}
