package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One entry of a result row's hotel price list; the result page updates its price when a hotel
 * price event arrives for that docid.
 */
public class HotelPriceData implements Serializable {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
