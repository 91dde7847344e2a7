/*
 * Holds one wishlist product as plain strings plus an optional MarketPlaceAttrdata. No field
 * carries @SerializedName, so any JSON mapping uses the field names as they stand. An instance can
 * cross Android component boundaries as a Parcelable and can also be written with Java
 * serialization. The Parcel form carries only the twelve String fields, in one fixed order.
 * attrData is not part of it, so an instance rebuilt by CREATOR has a null attrData, while Java
 * serialization keeps it because MarketPlaceAttrdata is Serializable.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MPWishlist implements Parcelable, Serializable {

    public static final Creator<MPWishlist> CREATOR = new Creator<MPWishlist>() {
        @Override
        public MPWishlist createFromParcel(Parcel source) {
            return new MPWishlist(source);
        }

        @Override
        public MPWishlist[] newArray(int size) {
            return new MPWishlist[size];
        }
    };
    private String pid;
    private String pname;
    private String pdisp;
    private String pmrp;
    private String dpmrp;
    private String pprice;
    private String dprice;
    private String paimage;
    private String rating;
    private String numofrating;
    private String docid;
    private String linefive;
    /**
     * Travels through Java serialization but not through a Parcel, so after unparceling it stays
     * null until setAttrData is called.
     */
    private MarketPlaceAttrdata attrData;

    /**
     * A no-argument constructor for building an item by hand through the setters; every field
     * starts null.
     */
    public MPWishlist()
    {

    }

    public MarketPlaceAttrdata getAttrData() {
        return attrData;
    }

    public String getDocid() {
        return docid;
    }

    public String getDpmrp() {
        return dpmrp;
    }

    public String getDprice() {
        return dprice;
    }

    public String getLinefive() {
        return linefive;
    }

    public String getNumofrating() {
        return numofrating;
    }

    public String getPaimage() {
        return paimage;
    }

    public String getPdisp() {
        return pdisp;
    }

    public String getPid() {
        return pid;
    }

    public String getPmrp() {
        return pmrp;
    }

    public String getPname() {
        return pname;
    }

    public String getPprice() {
        return pprice;
    }

    public String getRating() {
        return rating;
    }

    public void setAttrData(MarketPlaceAttrdata attrData) {
        this.attrData = attrData;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setDpmrp(String dpmrp) {
        this.dpmrp = dpmrp;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public void setLinefive(String linefive) {
        this.linefive = linefive;
    }

    public void setNumofrating(String numofrating) {
        this.numofrating = numofrating;
    }

    public void setPaimage(String paimage) {
        this.paimage = paimage;
    }

    public void setPdisp(String pdisp) {
        this.pdisp = pdisp;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPmrp(String pmrp) {
        this.pmrp = pmrp;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Reads the twelve strings in the same order writeToParcel writes them, pid first and linefive
     * last. A new field must be added at the same position in both methods, or every later field
     * shifts by one.
     */
    protected MPWishlist(Parcel in) {
        this.pid = in.readString();
        this.pname = in.readString();
        this.pdisp = in.readString();
        this.pmrp = in.readString();
        this.dpmrp = in.readString();
        this.pprice = in.readString();
        this.dprice = in.readString();
        this.paimage = in.readString();
        this.rating = in.readString();
        this.numofrating = in.readString();
        this.docid = in.readString();
        this.linefive = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; each field is written with writeString, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.pname);
        dest.writeString(this.pdisp);
        dest.writeString(this.pmrp);
        dest.writeString(this.dpmrp);
        dest.writeString(this.pprice);
        dest.writeString(this.dprice);
        dest.writeString(this.paimage);
        dest.writeString(this.rating);
        dest.writeString(this.numofrating);
        dest.writeString(this.docid);
        dest.writeString(this.linefive);
    }
}
