/*
 * One ordered item as Gson reads it. It holds the order ids, including a parent id and a logistics
 * id, the status code and text, the time the order was placed, the product and seller names, urls
 * and image, numeric ids, the quantity and a nested Rating. It is Serializable, so Java
 * serialization can write an instance, provided the Rating it holds is serializable too. The
 * accessors only read and replace fields.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetails implements Serializable {

    @SerializedName("company_url")
    @Expose
    private String companyUrl;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    /**
     * dc_pid, pb_pid and supplier_id arrive as boxed Integers and stay null when absent. Unboxing
     * a null into an int throws NullPointerException.
     */
    @SerializedName("dc_pid")
    @Expose
    private Integer dcPid;
    /**
     * docid and the order ids are Strings, kept as sent so any leading zeros or non-digit
     * characters survive.
     */
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("logistics_order_id")
    @Expose
    private String logisticsOrderId;
    /**
     * orderPlacedOn holds the time text exactly as sent, and no parsing or time-zone handling
     * happens here.
     */
    @SerializedName("order_placed_on")
    @Expose
    private String orderPlacedOn;
    /**
     * orderStatus and orderStatusTxt are separate keys. The text is not derived from the status
     * value, so the two can change independently.
     */
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    @SerializedName("order_status_txt")
    @Expose
    private String orderStatusTxt;
    @SerializedName("orderid")
    @Expose
    private String orderid;
    @SerializedName("parent_orderid")
    @Expose
    private String parentOrderid;
    @SerializedName("pb_pid")
    @Expose
    private Integer pbPid;
    @SerializedName("product_displayname")
    @Expose
    private String productDisplayname;
    @SerializedName("product_url")
    @Expose
    private String productUrl;
    /**
     * Gson fills this field from the quantity key directly by field, not through the accessors, so
     * the getQuantiny and setQuantiny names have no effect on parsing.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Nested Rating object, which is null when the rating key is missing.
     */
    @SerializedName("rating")
    @Expose
    private Rating rating;
    @SerializedName("supplier_id")
    @Expose
    private Integer supplierId;


    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getCompanyname() {
        return companyname;
    }

    public Integer getDcPid() {
        return dcPid;
    }

    public String getDocid() {
        return docid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogisticsOrderId() {
        return logisticsOrderId;
    }

    public String getOrderPlacedOn() {
        return orderPlacedOn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusTxt() {
        return orderStatusTxt;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getParentOrderid() {
        return parentOrderid;
    }

    public Integer getPbPid() {
        return pbPid;
    }

    public String getProductDisplayname() {
        return productDisplayname;
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Returns the boxed quantity, which is null when the reply had no quantity key. Unboxing it
     * for arithmetic throws in that case.
     */
    public Integer getQuantiny() {
        return quantity;
    }

    public Rating getRating() {
        return rating;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDcPid(Integer dcPid) {
        this.dcPid = dcPid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogisticsOrderId(String logisticsOrderId) {
        this.logisticsOrderId = logisticsOrderId;
    }

    public void setOrderPlacedOn(String orderPlacedOn) {
        this.orderPlacedOn = orderPlacedOn;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusTxt(String orderStatusTxt) {
        this.orderStatusTxt = orderStatusTxt;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setParentOrderid(String parentOrderid) {
        this.parentOrderid = parentOrderid;
    }

    public void setPbPid(Integer pbPid) {
        this.pbPid = pbPid;
    }

    public void setProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setQuantiny(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }
}
