/*
 * The seller's side of an order (the order's "custData"): the supplier firm's id, which the order
 * screen passes on when the buyer messages the seller. Mapped by Gson; it travels inside
 * OrderDetailsModel through Java serialization.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustData implements Serializable {

    @Expose
    @SerializedName("supFirmId")
    private String supFirmId;

    private final static long serialVersionUID = 1L;

    public String getSupFirmId() {
        return supFirmId;
    }
}
