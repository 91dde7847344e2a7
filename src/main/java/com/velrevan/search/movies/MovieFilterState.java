/*
 * Holds one filter option as plain strings and two flags, set field by field through setters and
 * read back by getters, with nothing checked or derived. It is Serializable but not Parcelable, so
 * it travels inside a Bundle or Intent only through Java serialization, and its fields stay null
 * or false until a setter runs.
 */
package com.velrevan.search.movies;

import java.io.Serializable;

public class MovieFilterState implements Serializable {

    private String slug;
    private String label;
    private String value;
    private String code;
    /**
     * Both flags stay false unless setFeatured or setSponsored is called, since no other code here
     * sets them.
     */
    private boolean featured;
    private boolean sponsored;
    /** The label and slug in the user's language, from the response's parallel "_ln" arrays. */
    private String localizedLabel;
    private String localizedSlug;

    public String getLabel() {
        return label;
    }

    public String getSlug() {
        return slug;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLocalizedLabel() {
        return localizedLabel;
    }

    public void setLocalizedLabel(String localizedLabel) {
        this.localizedLabel = localizedLabel;
    }

    public String getLocalizedSlug() {
        return localizedSlug;
    }

    public void setLocalizedSlug(String localizedSlug) {
        this.localizedSlug = localizedSlug;
    }
}
