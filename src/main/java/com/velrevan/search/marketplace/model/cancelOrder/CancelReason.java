/*
 * A reason entry that Gson reads from a JSON object with keys d, k and m, where m is an array of
 * strings. Results reuses this one type for its cancel, delivery and return reason lists, and the
 * accessors only read or replace fields.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CancelReason implements Serializable {

    @SerializedName("d")
    @Expose
    private String d;
    @SerializedName("k")
    @Expose
    private String k;
    @SerializedName("m")
    @Expose
    private List<String> m = null;

    public String getD() {
        return d;
    }

    public String getK() {
        return k;
    }

    public List<String> getM() {
        return m;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setM(List<String> m) {
        this.m = m;
    }
}
