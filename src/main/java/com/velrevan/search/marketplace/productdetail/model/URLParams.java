/*
 * Wraps the pre_fill JSON object as a PreFill, linking AddToCartData to the product values; being
 * Serializable lets it be serialized along with AddToCartData.
 */
package com.velrevan.search.marketplace.productdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class URLParams implements Serializable{

    @SerializedName("pre_fill")
    @Expose
    private PreFill preFill;

    /**
     *
     * @return
     * The preFill
     */
    public PreFill getPreFill() {
        return preFill;
    }

    /**
     *
     * @param preFill
     * The pre_fill
     */
    public void setPreFill(PreFill preFill) {
        this.preFill = preFill;
    }

}
