/*
 * Serializable bean for a result's title, subtitle, rating, website, address, price, code, phone
 * and image, plus a list of OfferDetail entries, filled through setters and read through getters.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;
import java.util.List;

public class ResultDetails implements Serializable {

    private String title;

    private String subtitle;

    /**
     * Rating and price are kept as plain strings, so any numeric handling is up to the reader.
     */
    private String rating;

    private String website;

    private String address;

    private String price;

    private String code;

    private String phone;

    /**
     * Stays null until setItems is called, so readers must handle a null list.
     */
    private List<OfferDetail> items = null;

    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDescription(String description) {

    }

    public void setCategory(String category) {

    }

    public void setLandmark(String landmark) {

    }

    public void setEmail(String email) {

    }

    public List<OfferDetail> getItems() {
        return items;
    }

    public void setItems(List<OfferDetail> items) {
        this.items = items;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
