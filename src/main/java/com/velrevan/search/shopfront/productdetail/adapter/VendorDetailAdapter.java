package com.velrevan.search.shopfront.productdetail.adapter;

import org.json.JSONObject;

/**
 * Keeps what the product detail screen hands over for its vendor rows: the product response, the
 * first page of the vendor list and the measured heights (in dp) of the content and bottom
 * layouts.
 */
public class VendorDetailAdapter {

    private JSONObject productData;
    private JSONObject data;
    private Float contentHeight;
    private Float bottomHeight;

    public void setProductData(JSONObject productData) {
        this.productData = productData;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setContentHeight(Float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setBottomHeight(Float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }
}
