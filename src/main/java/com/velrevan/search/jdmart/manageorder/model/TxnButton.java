/*
 * Holds how a button looks and what it says: text colour, border colour, background colour, label
 * and icon, all as raw strings from JSON. Nothing here parses a colour or checks that a value is
 * present, so each getter may return null or any text, and the caller must handle both.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TxnButton implements Serializable {

    /**
     * Colour values are stored as given, so their format depends entirely on the JSON source.
     */
    @SerializedName("txtclr")
    @Expose
    private String txtclr;
    @SerializedName("bdrclr")
    @Expose
    private String bdrclr;
    @SerializedName("bgclr")
    @Expose
    private String bgclr;
    @SerializedName("txt")
    @Expose
    private String txt;
    @SerializedName("icon")
    @Expose
    private String icon;


    public String getBdrclr() {
        return bdrclr;
    }

    public String getBgclr() {
        return bgclr;
    }

    public String getIcon() {
        return icon;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxtclr() {
        return txtclr;
    }

    public void setBdrclr(String bdrclr) {
        this.bdrclr = bdrclr;
    }

    public void setBgclr(String bgclr) {
        this.bgclr = bgclr;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxtclr(String txtclr) {
        this.txtclr = txtclr;
    }
}
