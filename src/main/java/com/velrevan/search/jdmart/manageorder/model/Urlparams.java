/*
 * Carries five string parameters, asflg, enid, enflg, ncid and endname, read by Gson with no
 * conversion or checks. Unlike most classes beside it, it does not implement Serializable, so an
 * object that holds one cannot go through Java serialization while this field is non-null.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Urlparams {

    @SerializedName("asflg")
    @Expose
    private String asflg;
    @SerializedName("enid")
    @Expose
    private String enid;
    @SerializedName("enflg")
    @Expose
    private String enflg;
    @SerializedName("ncid")
    @Expose
    private String ncid;
    @SerializedName("endname")
    @Expose
    private String endname;

    public String getAsflg() {
        return asflg;
    }

    public String getEndname() {
        return endname;
    }

    public String getEnflg() {
        return enflg;
    }

    public String getEnid() {
        return enid;
    }

    public String getNcid() {
        return ncid;
    }

    public void setAsflg(String asflg) {
        this.asflg = asflg;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public void setEnflg(String enflg) {
        this.enflg = enflg;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setNcid(String ncid) {
        this.ncid = ncid;
    }
}
