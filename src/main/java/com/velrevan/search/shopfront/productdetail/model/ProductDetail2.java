/*
 * One row of a product's feature list: a heading and its value, shown side by side.
 */
package com.velrevan.search.shopfront.productdetail.model;

public class ProductDetail2 {

    private String heading;
    private String value;

    public ProductDetail2(String heading, String value) {
        this.heading = heading;
        this.value = value;
    }

    public String getHeading() {
        return heading;
    }

    public String getValue() {
        return value;
    }
}
