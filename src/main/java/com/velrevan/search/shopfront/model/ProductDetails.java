/*
 * Serializable holder for the text fields of one product or listing. Values are filled through
 * setters and read back unchanged through getters, with one exception: setPrice keeps only the
 * text before the first pipe character. setBadge, setLogo, setOldPrice, setDiscount and setFlag
 * take a value but keep nothing, so those values cannot be read back. Every field starts null
 * until its setter runs.
 */
package com.velrevan.search.shopfront.model;

import java.io.Serializable;

public class ProductDetails implements Serializable {

    private String imageUrl;
    private String title;
    private String category;
    private String rating;
    private  String keyword;

    private  String address;

    private  String phone;
    private  String area;
    private String subtitle;

    private  String price;
    private  String sponsor;

    private String tagline;
    private String timing;
    private String website;
    private String email;
    private String city;

    /**
     * Returns the text before the first '|'; for example, "499|old" gives "499" and "|x" gives "".
     * A string without a pipe comes back unchanged, and null throws from indexOf.
     */
    private String trimAtPipe(String val) throws NullPointerException
    {
        int index = val.indexOf("|");
        if(index == -1) return val;
        return val.substring(0, index);
    }

    public void setBadge(String badge) {
    }

    public void setLogo(String logo) {
    }

    public void setOldPrice(String oldPrice) {
    }

    public void setDiscount(String discount) {
    }

    public void setFlag(String flag) {
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setArea(String area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Because of the trim, getPrice never returns text containing '|', and setPrice(null) throws.
     */
    public void setPrice(String price) {this.price = trimAtPipe(price);}
    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public void setPhone(String phone) {this.phone = phone;}

    public void setKeyword(String keyword) {this.keyword = keyword;}

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTiming() {
        return timing;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getTagline() {
        return tagline;
    }

    public String getRating() {
        return rating;
    }

    public String getAddress() {
        return address;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Stored exactly as given, with no base URL added.
     */
    public void setImageUrl(String imagePath) {
        this.imageUrl = imagePath;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }
    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail(String email) {this.email = email;
    }

    public void setTagline(String tagline) {this.tagline = tagline;
    }

}
