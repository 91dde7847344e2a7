/*
 * Carries one restaurant category or listing entry, with all its display fields held as strings.
 * Of the shown adapters, CategoryListAdapter reads the name, display name and image URL to draw a
 * card, and the category id for the tap analytics event. It is Serializable, so it can be passed
 * in intents or bundles.
 */
package com.velrevan.search.restaurants;

import java.io.Serializable;

public class RestaurantCarouselItem implements Serializable
{
    /**
     * Shown on the category card when displayName is null or blank.
     */
    private String name;
    /**
     * Appended to "category_" in the analytics event sent when a category card is tapped.
     */
    private String categoryId;
    private String label;
    private String rating;
    private String reviewCount;
    private String distance;
    private String priceRange;
    private String address;
    private String contactNumber;
    /**
     * Loaded into the 42 dp icon of the category card with disk caching.
     */
    private String imageUrl;
    private String badge;
    private String detailUrl;
    /**
     * When non-blank, the category card shows this instead of name.
     */
    private String displayName;
    private String gridFlag;
    private String position;
    private String aType;
    private String popCatFlag;
    private String viewFlag;
    private String clickable;
    private String skipVerif;
    private String uFlag;
    private String origChildPresent;
    private String attrSearch;

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getDistance() {
        return distance;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getRating() {
        return rating;
    }

    public String getBadge() {
        return badge;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setTag(String tag) {
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
    }

    public void setDescription(String description) {
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setLatitude(String latitude) {
    }

    public void setLongitude(String longitude) {
    }

    public void setCity(String city) {
    }

    public void setArea(String area) {
    }

    public void setPincode(String pincode) {
    }

    /** Flags of the category rows of RestaurantListFragment; grid_flag is read back on a tap. */
    public String getGridFlag() {
        return gridFlag;
    }

    public void setGridFlag(String gridFlag) {
        this.gridFlag = gridFlag;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAType(String aType) {
        this.aType = aType;
    }

    public void setPopCatFlag(String popCatFlag) {
        this.popCatFlag = popCatFlag;
    }

    public void setViewFlag(String viewFlag) {
        this.viewFlag = viewFlag;
    }

    public void setClickable(String clickable) {
        this.clickable = clickable;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public void setUFlag(String uFlag) {
        this.uFlag = uFlag;
    }

    public void setOrigChildPresent(String origChildPresent) {
        this.origChildPresent = origChildPresent;
    }

    public void setAttrSearch(String attrSearch) {
        this.attrSearch = attrSearch;
    }
}
