/*
 * Holds one refund-mode choice that Gson fills from a JSON object, mapping the keys btn, d, h,
 * info and k onto the fields with the same names. The getters and setters only read and replace
 * the fields and do no checks.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyerRefundModeOption implements Serializable {

    @SerializedName("btn")
    @Expose
    private Btn btn;
    @SerializedName("d")
    @Expose
    private String d;
    @SerializedName("h")
    @Expose
    private String h;


    /**
     * Nested Info object, which stays null when the info key is absent, so callers check it before
     * reading its account fields.
     */
    @SerializedName("info")
    @Expose
    private Info info;
    @SerializedName("k")
    @Expose
    private String k;


    public Btn getBtn() {
        return btn;
    }

    public String getD() {
        return d;
    }

    public String getH() {
        return h;
    }

    public Info getInfo() {
        return info;
    }


    public String getK() {
        return k;
    }

    public void setBtn(Btn btn) {
        this.btn = btn;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setInfo(Info info) {
        this.info = info;
    }


    public void setK(String k) {
        this.k = k;
    }
}
