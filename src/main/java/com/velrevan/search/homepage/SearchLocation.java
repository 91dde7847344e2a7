/*
 * Mutable holder for the ten string fields of a searched location, set and read through plain
 * getters and setters; toString reports only city and area.
 */
package com.velrevan.search.homepage;

public class SearchLocation {

    /**
     * All fields start as null and stay strings, including latitude, the ids and pincode; nothing
     * here parses or validates them.
     */
    private String city,
            state,
            area,
            district,
            latitude,
            region,
            country,
            cityId,
            areaId,
            pincode;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getPincode()
    {
        return pincode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void resetSearchTerm(String blank) {
    }

    public void setPincode(String pincode)
    {
        this.pincode=pincode;
    }

    public void resetCityFilter(String blank) {
    }

    public void resetAreaFilter(String blank) {

    }

    @Override
    public String toString() {
        // The parts are joined with no separator, so city A and area B print as "city=Aarea=B".
        return "city=" + city +  "area=" + area;
    }
}
