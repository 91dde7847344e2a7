package com.velrevan.search.shopfront.details.holder;

import org.json.JSONObject;

/**
 * One page of the product details pager: the product reply it shows ("productDetail" inside).
 */
public class ProductPageHolder {

    private final JSONObject productJson;

    public ProductPageHolder(JSONObject productJson) {
        this.productJson = productJson;
    }

    public JSONObject getProductJson() {
        return productJson;
    }
}
