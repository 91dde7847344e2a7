/*
 * Holds twelve string fields as a serializable bean; every getter returns its field as is and
 * every setter overwrites it, with no parsing, validation or checks between fields.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * No toString is declared, so printing an instance shows only Object's default class name and hash
 * code, unlike AttrstrBean or ErrorBean.
 */
public class ExtraInfoBean implements Serializable {
    private String asflg;
    private String ccode;
    private String enflg;
    private String enid;
    private String mvbksrc;
    /**
     * Kept as text, so any numeric use needs parsing by the caller; an unset value is null, not
     * zero.
     */
    private String price;
    private String scode;
    private String search_bdcatid;
    private String shpcatid;
    private String shpfilter;
    /**
     * slat and slong are set independently, so either may be null while the other holds a value.
     */
    private String slat;
    private String slong;

    public String getAsflg() {
        return asflg;
    }

    public String getCcode() {
        return ccode;
    }

    public String getEnflg() {
        return enflg;
    }

    public String getEnid() {
        return enid;
    }

    public String getMvbksrc() {
        return mvbksrc;
    }

    public String getPrice() {
        return price;
    }

    public String getScode() {
        return scode;
    }

    /**
     * Bean-style tools that derive property names from getters see this one as search_bdcatid,
     * underscore included.
     */
    public String getSearch_bdcatid() {
        return search_bdcatid;
    }

    public String getShpcatid() {
        return shpcatid;
    }

    public String getShpfilter() {
        return shpfilter;
    }

    public String getSlat() {
        return slat;
    }

    public String getSlong() {
        return slong;
    }

    public void setAsflg(String asflg) {
        this.asflg = asflg;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setEnflg(String enflg) {
        this.enflg = enflg;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setMvbksrc(String mvbksrc) {
        this.mvbksrc = mvbksrc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public void setSearch_bdcatid(String search_bdcatid) {
        this.search_bdcatid = search_bdcatid;
    }

    public void setShpcatid(String shpcatid) {
        this.shpcatid = shpcatid;
    }

    public void setShpfilter(String shpfilter) {
        this.shpfilter = shpfilter;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public void setSlong(String slong) {
        this.slong = slong;
    }
}
