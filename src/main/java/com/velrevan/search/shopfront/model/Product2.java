package com.velrevan.search.shopfront.model;

import java.io.Serializable;

/**
 * One product of the shop result list, filled from a "results" entry (pname, paimage, best_price,
 * pmrp, pid ...). Serializable: the compare screens get these maps in their arguments.
 */
public class Product2 implements Serializable {

    private String cname;
    private String bname;
    private String instock;
    private String pname;
    private String pdisp;
    private String bestPrice;
    private String fromStore;
    private String qqcid;
    private String paimage;
    private String jdguaranteePrice;
    private String displayPrice;
    private String exclusiveFlag;
    private String wishlist;
    private String minq;
    private String docidPqt;
    private String pmrp;
    private String rating;
    private String numOfRating;
    private String totQuotes;
    private String pid;
    private String nationalCatid;

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setInstock(String instock) {
        this.instock = instock;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPdisp(String pdisp) {
        this.pdisp = pdisp;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public void setFromStore(String fromStore) {
        this.fromStore = fromStore;
    }

    public void setQqcid(String qqcid) {
        this.qqcid = qqcid;
    }

    public void setPaimage(String paimage) {
        this.paimage = paimage;
    }

    public void setJdguaranteePrice(String jdguaranteePrice) {
        this.jdguaranteePrice = jdguaranteePrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setExclusiveFlag(String exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public void setMinq(String minq) {
        this.minq = minq;
    }

    public void setDocidPqt(String docidPqt) {
        this.docidPqt = docidPqt;
    }

    public void setPmrp(String pmrp) {
        this.pmrp = pmrp;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setNumOfRating(String numOfRating) {
        this.numOfRating = numOfRating;
    }

    public void setTotQuotes(String totQuotes) {
        this.totQuotes = totQuotes;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setNationalCatid(String nationalCatid) {
        this.nationalCatid = nationalCatid;
    }

    public String getId() {
        return pid;
    }

    public String getName() {
        return pname;
    }

    public String getImageUrl() {
        return paimage;
    }

    public String getPrice() {
        return bestPrice;
    }

    public String getOriginalPrice() {
        return pmrp;
    }

    public String getRating() {
        return rating;
    }

    public String getReviewCount() {
        return numOfRating;
    }

    public String getNationalCatId() {
        return nationalCatid;
    }

    /** The product's display name ("pdisp"), which a shop search for it uses. */
    public String getSearchName() {
        return pdisp;
    }
}
