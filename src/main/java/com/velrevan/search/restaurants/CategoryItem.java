/*
 * Holds one category or place record as plain String properties with getters and setters, and can
 * be written with Java serialization because every field is a String. CategoryAdapter reads only
 * four of them: name and label for the title, imageUrl for the icon and categoryId for the
 * analytics event. No setter validates or transforms its value.
 */
package com.velrevan.search.restaurants;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    private String address;
    /**
     * Appended to "category_" to form the analytics event label when the card is tapped. For
     * example, an ID of "12" gives "category_12".
     */
    private String categoryId;
    private String code;
    private String distance;
    private String linkUrl;
    /**
     * Passed to Glide as the model to load into the card icon. Glide caches the result using
     * DiskCacheStrategy.ALL.
     */
    private String imageUrl;
    /**
     * Shown by CategoryAdapter as the title only when name is null or blank.
     */
    private String label;
    /**
     * Takes priority over label as the card title whenever it contains non-whitespace text.
     */
    private String name;
    private String phone;
    private String subtitle;
    private String rating;
    private String flowType;
    private String tag;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setReservedA(String a) {

    }

    public void setReservedB(String b) {

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReservedC(String c) {

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReservedD(String d) {

    }

    public void setReservedE(String e) {

    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistance() {
        return distance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRating() {
        return rating;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setReservedF(String f) {

    }

    public void setReservedG(String g) {

    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReservedH(String h) {

    }

    public void setReservedI(String i) {

    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
