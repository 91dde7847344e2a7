/*
 * Holds three text nodes, each paired with a colour string, that Gson fills from keys "node1" to
 * "node3colour"; Banner holds one of these under its "l2" key. writeToParcel and the Parcel
 * constructor move the six strings in the same order, one node's text followed by its colour. That
 * pairing lets a banner line be drawn in up to three differently coloured pieces, while null
 * entries still survive the Parcel.
 */
package com.velrevan.search.resultpage.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NodeColours implements Serializable, Parcelable {

    /**
     * Each node's text and colour are separate fields, so either may be null without the other.
     */
    @SerializedName("node1")
    @Expose
    private String node1;
    @SerializedName("node1colour")
    @Expose
    private String node1Colour;
    @SerializedName("node2")
    @Expose
    private String node2;
    @SerializedName("node2colour")
    @Expose
    private String node2Colour;
    @SerializedName("node3")
    @Expose
    private String node3;
    @SerializedName("node3colour")
    @Expose
    private String node3Colour;

    private final static long serialVersionUID = -2635711479734015795L;

    public String getNode1() {
        return node1;
    }

    public String getNode1Colour() {
        return node1Colour;
    }

    public String getNode2() {
        return node2;
    }

    public String getNode2Colour() {
        return node2Colour;
    }

    public String getNode3() {
        return node3;
    }

    public String getNode3Colour() {
        return node3Colour;
    }

    // As a banner's price line: node1 the price, node2 the old price, node3 the offer.

    public String getPrice() {
        return getNode1();
    }

    public String getPriceColor() {
        return getNode1Colour();
    }

    public String getOldPrice() {
        return getNode2();
    }

    public String getOldPriceColor() {
        return getNode2Colour();
    }

    public String getOffer() {
        return getNode3();
    }

    public String getOfferColor() {
        return getNode3Colour();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(node1);
        dest.writeValue(node1Colour);
        dest.writeValue(node2);
        dest.writeValue(node2Colour);
        dest.writeValue(node3);
        dest.writeValue(node3Colour);
    }

    public static final Creator<NodeColours> CREATOR = new Creator<NodeColours>() {
        @Override
        public NodeColours createFromParcel(Parcel in) {
            return new NodeColours(in);
        }

        @Override
        public NodeColours[] newArray(int size) {
            return new NodeColours[size];
        }
    };

    public NodeColours() {
    }

    /**
     * Mirrors the write order; reading a colour before its text would swap the two in every pair.
     */
    protected NodeColours(Parcel in) {
        this.node1 = (String) in.readValue((String.class.getClassLoader()));
        this.node1Colour = (String) in.readValue((String.class.getClassLoader()));
        this.node2 = (String) in.readValue((String.class.getClassLoader()));
        this.node2Colour = (String) in.readValue((String.class.getClassLoader()));
        this.node3 = (String) in.readValue((String.class.getClassLoader()));
        this.node3Colour = (String) in.readValue((String.class.getClassLoader()));
    }

}
