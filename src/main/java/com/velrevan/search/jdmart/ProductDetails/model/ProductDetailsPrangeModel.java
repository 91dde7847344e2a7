/*
 * One price-range row of a product's price-per-order-quantity block ("prange"): the price and the
 * quantity it applies to, as PriceRangeAdapter shows them.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailsPrangeModel implements Serializable {

    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }
}
