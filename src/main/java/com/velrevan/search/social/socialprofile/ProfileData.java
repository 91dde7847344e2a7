/*
 * A profile bean filled through setters and read through getters: name, phone, city, region, id,
 * view count, and the verified and featured flags. The view count starts at zero and both flags
 * start at false. The id and the strings stay null until they are set. The getters return the
 * boxed Long values as stored, so getId returns null on a fresh object.
 */
package com.velrevan.search.social.socialprofile;

public class ProfileData {
    private String name;
    private String phone;
    /**
     * Parses to 0L, so a profile whose count was never set reports zero rather than null. A later
     * setViewCount(null) would bring null back.
     */
    private Long viewCount = Long.parseLong("0");
    private String city;
    private String region;

    private boolean featured = false;
    private boolean verified = false;
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Long id;

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public Long getId() {
        return id;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isFeatured() {
        return featured;
    }

    // The following value is accepted but not stored.
    public void setRating(Long rating) {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDescription(String description) {
    }

    public void setDistance(Long distance) {
    }

    public void setWebsite(String website) {
    }

    public void setEmail(String email) {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
