/*
 * The button of a refund-mode choice: its label and the address it opens.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Btn implements Serializable {

    @SerializedName("txt")
    @Expose
    private String txt;
    @SerializedName("url")
    @Expose
    private String url;

    public String getTxt() {
        return txt;
    }

    public String getUrl() {
        return url;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
