/*
 * Holds a location as plain mutable strings, with no validation and no link to any other shown
 * type. Several setters accept a value only to fit a caller's interface and store nothing, so
 * those values have no getters and cannot be read back.
 */
package com.velrevan.search.homepage;

public class LocationInfo {

    private String city;
    private String locality;
    private String note;
    private String region;
    private String zone;
    private String district;
    private String street;
    private String pincode;
    private String phone;
    private String state;
    /**
     * Backing field for getArea and setArea; the property name differs from the field name.
     */
    private String areaName;
    /** An area suggestion's fields: its text, its source JSON and where it lies. */
    private String value;
    private String rawJson;
    private String oval;
    private String dataCity;
    private String country;
    private String latitude;
    private String longitude;
    private String type;
    private String mobileCode;
    private String isdCode;

    public LocationInfo() {
    }

    public String getArea() {
        return areaName;
    }

    public void setArea(String area) {
        this.areaName = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLocality() {

        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setAddress(String address) {
        // value is not kept
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRegion() {

        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLandmark(String landmark) {
        // value is not kept
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * Stores the postcode argument as the pincode.
     */
    public void setPincode(String postcode) {
        this.pincode = postcode;
    }

    @Override
    public String toString() {
        // Prints only city and area, joined exactly as written: city "Pune" with no area set gives
        // "city=Punearea=null".
        return "city=" + city + "area=" + areaName;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setOval(String oval) {
        this.oval = oval;
    }

    public String getDataCity() {
        return dataCity;
    }

    public void setDataCity(String dataCity) {
        this.dataCity = dataCity;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }
}
