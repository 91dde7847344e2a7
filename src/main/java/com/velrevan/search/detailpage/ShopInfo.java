/*
 * Plain holder for a shop's title, subtitle, description and rating, readable through the public
 * fields or through the getters and setters.
 */
package com.velrevan.search.detailpage;

public class ShopInfo {
    public String title, subtitle, description;
    /**
     * Stays 0 until setRating is called; no range is enforced.
     */
    public float rating;
    public ShopInfo() {
        // Default constructor
    }

    // Getter methods for each field
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    // Setter methods for each field
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Accepts a value and discards it; no field changes.
     */
    public void setNoOp(String noOp) {
        // No-op
    }
}
