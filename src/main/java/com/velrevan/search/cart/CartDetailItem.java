/*
 * Plain data holder for one line of a cart detail reply. It carries title, subtitle, price,
 * discount, offer, image and link text, plus visibility and enabled flags, each read and written
 * through a matching getter and setter.
 */
package com.velrevan.search.cart;

public class CartDetailItem {
    /**
     * These are boxed Booleans and stay null until set. getVisible and getEnabled can therefore
     * return null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean visible;
    private String url;
    private Boolean enabled;
    private String subtitle;
    private String title;
    private String discount;
    private String offer;
    private String price;
    private String image;

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscount() {
        return discount;
    }

    public String getOffer() {
        return offer;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
