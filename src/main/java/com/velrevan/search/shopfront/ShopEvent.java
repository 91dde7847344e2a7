package com.velrevan.search.shopfront;

import com.velrevan.search.shopfront.model.Product2;

/**
 * Posted on the shop result page's bus when a product is picked or dropped for comparison; the
 * result list toggles it in its compare set.
 */
public class ShopEvent {
    private final String action;
    private final Product2 product;

    public ShopEvent(String action, Product2 product) {
        this.action = action;
        this.product = product;
    }

    public String getAction() {
        return action;
    }

    public Product2 getProduct() {
        return product;
    }
}
