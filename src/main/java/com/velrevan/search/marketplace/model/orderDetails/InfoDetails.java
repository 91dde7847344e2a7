/*
 * The info block of a bookings-list order: the lines shown behind the row's info icon.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoDetails {

    @SerializedName("items")
    @Expose
    private List<String> items = null;

    public List<String> getItems() {
        return items;
    }
}
