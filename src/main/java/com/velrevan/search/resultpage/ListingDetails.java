/*
 * Holds one listing's display data as plain strings, a flag, a count and an extras object, filled
 * by setters and read by getters. Several setters take a value but do not store it, so only values
 * with a matching getter can be read back.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Serializable, so every non-transient field below is written with the object; values are stored
 * and returned exactly as given, with no parsing or checks.
 */
public class ListingDetails implements Serializable {
    /**
     * Each of these strings stays null until its setter runs, so callers must handle null for any
     * value the response did not supply.
     */
    private String imageUrl, name, subtitle, description, tagline, slug,
            mapUrl, category, address, region, rating, distance, timing, website;
    /**
     * A primitive, so it reads false until setOpen is called.
     */
    private boolean open;
    /**
     * Boxed, so it can be null; unboxing getReviewCount() into an int when it was never set throws
     * NullPointerException.
     */
    private Integer reviewCount;
    /**
     * Serialized along with this object, so serializing a ListingDetails whose extras is non-null
     * fails unless the extras' class is itself serializable.
     */
    private ResultPageLabels extras;

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public ResultPageLabels getExtras() {
        return extras;
    }

    public String getDistance() {
        return distance;
    }

    public String getTiming() {
        return timing;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getWebsite() {
        return website;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTagline() {
        return tagline;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }

    public String getRating() {
        return rating;
    }

    public boolean isOpen() {
        return open;
    }

    public void setExtras(ResultPageLabels extras) {
        this.extras = extras;
    }

    public void setSponsor(String sponsor) {


    }

    public void setClaimed(String claimed) {


    }

    /**
     * Distance is kept as text, so any unit or formatting in the string is preserved and no
     * numeric comparison is possible here.
     */
    public void setDistance(String stringValue) {
        this.distance = stringValue;


    }

    public void setPromo(String number) {


    }

    public void setBadge(String business) {


    }

    /**
     * Timing is kept as the raw string; isOpen is a separate flag and is not derived from it.
     */
    public void setTiming(String stringValue) {
        this.timing = stringValue;
    }

    public void setNote(String note) {


    }

    public void setVerified(String verified) {


    }

    /**
     * Set independently of the timing text, so the two can disagree if callers set them from
     * different sources.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setVisits(Integer visits) {


    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }


    public void setCategory(String category) {
        this.category = category;
    }
}
