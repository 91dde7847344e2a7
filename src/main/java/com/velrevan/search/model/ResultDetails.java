package com.velrevan.search.model;

import com.velrevan.search.resultpage.ResultPageData.Phones;

/**
 * Plain holder for one search result with no validation; every field may be null. Rating and
 * distance are kept as strings, so no parsing or range check happens here.
 */
public class ResultDetails {
    private String title;
    private String city;
    private String website;
    private String area;
    private String landmark;
    private String rating;
    private String distance;
    private String subtitle;
    private String phone;
    private String address;
    private String imageUrl;
    private Phones item;
    private String email;

    public Phones getItem() {
        return item;
    }

    public String getWebsite() {
        return website;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getRating() {
        return rating;
    }

    /**
     * This class has no setter for email, so this returns null unless the field is filled some
     * other way.
     */
    public String getEmail() {
        return email;
    }

    public String getDistance() {
        return distance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setItem(Phones item) {
        this.item = item;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
