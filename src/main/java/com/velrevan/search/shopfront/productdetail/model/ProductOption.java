package com.velrevan.search.shopfront.productdetail.model;

import java.util.ArrayList;

/**
 * One variant option of a product (for example colour or size): its name, the values it offers
 * and the id of the value that is selected.
 */
public class ProductOption {

    private String name;
    private int activeId;
    private ArrayList<ProductValue> values;

    public String getName() {
        return name;
    }

    public int getActiveId() {
        return activeId;
    }

    public ArrayList<ProductValue> getValues() {
        return values;
    }
}
