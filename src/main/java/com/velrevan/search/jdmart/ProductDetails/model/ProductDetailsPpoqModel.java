/*
 * Gson-parsed holder that pairs a moq string with a list of ProductDetailsPrangeModel entries,
 * kept Serializable so it can be passed between components.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductDetailsPpoqModel implements Serializable {

    @SerializedName("moq")
    @Expose
    private String moq;
    /**
     * Null, not empty, when the key is absent, and the getter hands back the same list instance.
     */
    @SerializedName("prange")
    @Expose
    private List<ProductDetailsPrangeModel> prange = null;
    private static final long serialVersionUID = 5204035371776204685L;

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public List<ProductDetailsPrangeModel> getPrange() {
        return prange;
    }

    public void setPrange(List<ProductDetailsPrangeModel> prange) {
        this.prange = prange;
    }

}
