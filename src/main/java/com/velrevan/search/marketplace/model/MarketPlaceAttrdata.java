/*
 * Holds two strings, a list of strings and two Long values, mapped by Gson from the node1, node2,
 * node3, node1font and node2font JSON keys. It is only Serializable, not Parcelable, so it travels
 * inside other objects through Java serialization.
 */
package com.velrevan.search.marketplace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketPlaceAttrdata implements Serializable {

    @Expose
    @SerializedName("node1")
    private String node1;

    @Expose
    @SerializedName("node2")
    private String node2;

    @Expose
    @SerializedName("node3")
    private ArrayList<String> node3;

    /**
     * A boxed Long, so a missing JSON key leaves it null rather than 0; callers that unbox it must
     * check for null first.
     */
    @Expose
    @SerializedName("node1font")
    private Long node1font;

    @Expose
    @SerializedName("node2font")
    private Long node2font;

    public String getNode1() {
        return node1;
    }

    public Long getNode1font() {
        return node1font;
    }

    public String getNode2() {
        return node2;
    }

    public Long getNode2font() {
        return node2font;
    }

    public ArrayList<String> getNode3() {
        return node3;
    }

    public void setNode1(String node1) {
        this.node1 = node1;
    }

    public void setNode1font(Long node1font) {
        this.node1font = node1font;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    public void setNode2font(Long node2font) {
        this.node2font = node2font;
    }

    public void setNode3(ArrayList<String> node3) {
        this.node3 = node3;
    }
}
