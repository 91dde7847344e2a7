/*
 * Pairs a title with its ProductDetails; both are set once in the constructor and only read
 * afterwards.
 */
package com.velrevan.search.shopfront;

import com.velrevan.search.shopfront.model.ProductDetails;

public class ProductItem {
    private String title;
    private ProductDetails details;

    public ProductItem(String title, ProductDetails details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public ProductDetails getDetails() {
        return details;
    }
}
