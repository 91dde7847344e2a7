/*
 * The "an" (action numbers) block of a similar-product entry: t, m and l carry the phone numbers
 * (several may be joined in one string) and v the value, under the same one-letter keys that
 * resultpage.ActionInfo reads, so the block converts to an ActionInfo through Gson.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class An implements Serializable {

    @SerializedName("t")
    @Expose
    private String t;
    @SerializedName("m")
    @Expose
    private String m;
    @SerializedName("l")
    @Expose
    private String l;
    @SerializedName("v")
    @Expose
    private String v;

    public String getT() {
        return t;
    }

    public String getM() {
        return m;
    }

    public String getL() {
        return l;
    }
}
