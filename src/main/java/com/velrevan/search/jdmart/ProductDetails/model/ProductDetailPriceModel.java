/*
 * Holds the price block nested under ProductDetailModel's price key. Each field takes the JSON key
 * named in its @SerializedName and is kept as a raw string, with no parsing, defaults or null
 * handling in the accessors, so absent keys read back as null.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailPriceModel implements Serializable
{

    @Expose
    @SerializedName("askPrice")
    private String askPrice;
    @Expose
    @SerializedName("node1")
    private String node1;
    @Expose
    @SerializedName("node1font")
    private String node1font;
    @Expose
    @SerializedName("node2")
    private String node2;
    @Expose
    @SerializedName("node2font")
    private String node2font;
    @Expose
    @SerializedName("rfqlink")
    private String rfqlink;
    /**
     * Stored as text like the node fields, so any numeric comparison with a price has to parse it
     * first.
     */
    @Expose
    @SerializedName("strikeprice")
    private String strikeprice;
    /**
     * ProductDetailModel's Java serialization writes this object too, so this value must stay
     * fixed for earlier streams to load; changing it causes InvalidClassException.
     */
    private final static long serialVersionUID = -59195497447885006L;

    public String getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(String askPrice) {
        this.askPrice = askPrice;
    }

    public String getNode1() {
        return node1;
    }

    public void setNode1(String node1) {
        this.node1 = node1;
    }

    public String getNode1font() {
        return node1font;
    }

    public void setNode1font(String node1font) {
        this.node1font = node1font;
    }

    public String getNode2() {
        return node2;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    public String getNode2font() {
        return node2font;
    }

    public void setNode2font(String node2font) {
        this.node2font = node2font;
    }

    public String getRfqlink() {
        return rfqlink;
    }

    public void setRfqlink(String rfqlink) {
        this.rfqlink = rfqlink;
    }

    public String getStrikeprice() {
        return strikeprice;
    }

    public void setStrikeprice(String strikeprice) {
        this.strikeprice = strikeprice;
    }
}
