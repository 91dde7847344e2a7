/*
 * Holds no state; its constructor accepts a JSONObject and ignores it.
 */
package com.velrevan.search.jdmart.ProductDetails;

import org.json.JSONObject;

public class ProductDataHolder {

    public ProductDataHolder(JSONObject params) {
    }

}
