/*
 * Carries the product values that prefill an add-to-cart action, reached through AddToCartData and
 * URLParams and filled by Gson from the JSON keys named in each SerializedName. Every value,
 * prices, rating and review included, is kept as a String exactly as received. Callers must
 * therefore parse numbers themselves and handle null for any key the JSON leaves out. The class
 * implements Serializable so it can be serialized along with its enclosing AddToCartData.
 */
package com.velrevan.search.marketplace.productdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreFill implements Serializable {

    /**
     * Package-private, like every field below it up to vertical, so classes in this package can
     * read or write these fields directly without the accessors.
     */
    @SerializedName("cimg")
    @Expose
    String cimg;
    @SerializedName("cname")
    @Expose
    String cname;
    @SerializedName("dc_pid")
    @Expose
    String dcPid;
    /**
     * The field and its accessors keep the snake_case name device_src, unlike the camelCase fields
     * around it.
     */
    @SerializedName("device_src")
    @Expose
    String device_src;
    @SerializedName("docid")
    @Expose
    String docid;
    @SerializedName("image_url")
    @Expose
    String imageUrl;
    /**
     * mrp and selling_price are strings; parse them before comparing or doing arithmetic, and
     * expect a NumberFormatException on non-numeric text.
     */
    @SerializedName("mrp")
    @Expose
    String mrp;
    @SerializedName("pb_pid")
    @Expose
    String pbPid;
    @SerializedName("product_displayname")
    @Expose
    String productDisplayname;
    @SerializedName("psv_node_id")
    @Expose
    String psvNodeId;
    @SerializedName("psv_node_name")
    @Expose
    String psvNodeName;
    /**
     * rating and review also arrive as text, not as numbers.
     */
    @SerializedName("rating")
    @Expose
    String rating;
    @SerializedName("review")
    @Expose
    String review;
    @SerializedName("selling_price")
    @Expose
    String sellingPrice;
    /**
     * supplier_id, docid and the pid fields are kept as plain strings, and nothing here checks
     * their format.
     */
    @SerializedName("supplier_id")
    @Expose
    String supplierId;
    /**
     * This is the only private field, so other classes in the package can reach it only through
     * getVertical and setVertical.
     */
    @SerializedName("vertical")
    @Expose
    private String vertical;


    public String getCimg() {
        return cimg;
    }


    public String getCname() {
        return cname;
    }


    public String getDcPid() {
        return dcPid;
    }


    public String getDevice_src() {
        return device_src;
    }


    public String getDocid() {
        return docid;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public String getMrp() {
        return mrp;
    }


    public String getPbPid() {
        return pbPid;
    }


    public String getProductDisplayname() {
        return productDisplayname;
    }


    public String getPsvNodeId() {
        return psvNodeId;
    }


    public String getPsvNodeName() {
        return psvNodeName;
    }


    public String getRating() {
        return rating;
    }


    public String getReview() {
        return review;
    }


    public String getSellingPrice() {
        return sellingPrice;
    }


    public String getSupplierId() {
        return supplierId;
    }


    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDcPid(String dcPid) {
        this.dcPid = dcPid;
    }

    public void setDevice_src(String device_src) {
        this.device_src = device_src;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setPbPid(String pbPid) {
        this.pbPid = pbPid;
    }

    public void setProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
    }

    public void setPsvNodeId(String psvNodeId) {
        this.psvNodeId = psvNodeId;
    }

    public void setPsvNodeName(String psvNodeName) {
        this.psvNodeName = psvNodeName;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

}
