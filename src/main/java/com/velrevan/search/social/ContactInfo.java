/*
 * Mutable holder for one contact's name, phone, image URL, email, website and an int status, read
 * and written only through plain getters and setters. The TYPE_ constants are static but not
 * final, and TYPE_UNKNOWN has no initializer, so it is 0 until some code assigns it. Nothing here
 * ties status to these constants.
 */
package com.velrevan.search.social;

public class ContactInfo {
    private String name, phone, imageUrl, email, website;
    private int status;
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 2;
    public static int TYPE_UNKNOWN;

    public String getWebsite() {
        return website;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }
}
