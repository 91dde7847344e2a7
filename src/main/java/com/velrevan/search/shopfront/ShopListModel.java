package com.velrevan.search.shopfront;

/**
 * One product row of the model list (ShowModelList), as read from the "results" or "popProds"
 * rows; prices are whole units as float text, missing values are empty strings.
 */
public class ShopListModel {
    public String categoryName;
    public String brandName;
    public String productName;
    public String displayName;
    public String displayPrice;
    public String guaranteePrice;
    public String docidPqt;
    public String exclusiveFlag;
    public String minQuote;
    public String mrp;
    public String nationalCatId;
    public String productId;
    public String rating;
    public String ratingCount;
    public String totalQuotes;
    public String wishlist;
    public String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
