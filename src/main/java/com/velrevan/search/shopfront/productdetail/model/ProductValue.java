package com.velrevan.search.shopfront.productdetail.model;

/**
 * One value of a product option: its name, its swatch image and whether it can be chosen.
 */
public class ProductValue {

    private String name;
    private String imageUrl;
    private boolean unavailable;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isUnavailable() {
        return unavailable;
    }
}
