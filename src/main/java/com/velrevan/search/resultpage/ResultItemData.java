/*
 * A plain holder for one result row. Each setter stores a value that the matching getter returns,
 * and extras links a SearchPageModel. The class is only Serializable and declares no
 * serialVersionUID, so the JVM derives one from the class shape. Changing fields can therefore
 * stop older serialized instances from being read. Serialization also succeeds only if the object
 * held in extras is itself serializable.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Holds the data of a single result item.
 */

public class ResultItemData implements Serializable {
    private String title;
    private String subtitle;
    private String image;
    private String phone;
    private String category;
    private String timing;
    private String address;
    private String offerText;

    private String distance;
    private String rating;
    private String badge;
    private String tagline;
    /**
     * A boxed Integer, so it stays null until setCount is called. Unboxing it without a check
     * would throw.
     */
    private Integer count;
    private String note;
    /**
     * A primitive boolean, so a row reports closed (false) until setOpen(true) is called.
     */
    private boolean open;
    private String website;

    /**
     * The holder keeps a reference to the SearchPageModel it is given, not a copy.
     */
    private SearchPageModel extras;

    public ResultItemData() {
    }

    public void setFooter(String footer) {
    }

    public void setLabel(String label) {
    }

    public void setSource(String source) {
    }

    public void setCaption(String caption) {
    }

    public void setSortKey(String sortKey) {
    }

    /**
     * Stores the category returned by getCategory.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    /**
     * The distance is stored as text, exactly as given.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }


    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeader(String header) {
    }


    public void setPriority(Integer priority) {
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public void setCount(Integer count) {
        this.count = count;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setImage(String image) {
        this.image = image;
    }



    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The rating is stored as text and is not parsed here.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }
    /**
     * Returns the very SearchPageModel set by setExtras, or null if none was set.
     */
    public SearchPageModel getExtras() {
        return extras;
    }

    public void setExtras(SearchPageModel extras) {
        this.extras = extras;
    }

    public String getCategory() {
        return category;
    }

    public String getTiming() {
        return timing;
    }

    public String getWebsite() {
        return website;
    }

    public String getAddress() {
        return address;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getTagline() {
        return tagline;
    }

    public String getBadge() {
        return badge;
    }

    public String getNote() {
        return note;
    }

    /**
     * May return null when no count was set, so check before using it as an int.
     */
    public Integer getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * False unless setOpen(true) has been called on this instance.
     */
    public boolean isOpen() {
        return open;
    }
}
