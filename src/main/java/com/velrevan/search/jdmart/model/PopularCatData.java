/*
 * Describes one category entry parsed by Gson, with two long ids, a label, an image, a link, an
 * aspect ratio, two search labels and rfq. It can be passed as a Parcelable or through Java
 * serialization. Values can be set with plain setters or with the with... methods, which assign
 * the field and return this so that calls can be chained. writeToParcel writes all nine values in
 * declaration order, and the Parcel constructor reads them in the same order.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopularCatData implements Serializable, Parcelable {

    /**
     * A missing "gid" key leaves this at 0, because a primitive long cannot be null.
     */
    @SerializedName("gid")
    @Expose
    private long gid;
    @SerializedName("lbl")
    @Expose
    private String lbl;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("pagetemplateid")
    @Expose
    private long pagetemplateid;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it into a number.
     */
    @SerializedName("aspratio")
    @Expose
    private String aspratio;
    @SerializedName("search_lbl")
    @Expose
    private String searchLbl;
    @SerializedName("search_field_lbl")
    @Expose
    private String searchFieldLbl;
    @SerializedName("rfq")
    @Expose
    private String rfq;
    private final static long serialVersionUID = 4338454846374850666L;

    /**
     * writeValue boxes gid and pagetemplateid to Long, and the (long) casts here unbox them.
     * long.class.getClassLoader() returns null, which is enough for a Long because Parcel reads
     * built-in types without a class loader.
     */
    protected PopularCatData(Parcel in) {
        this.gid = ((long) in.readValue((long.class.getClassLoader())));
        this.lbl = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.link = ((String) in.readValue((String.class.getClassLoader())));
        this.pagetemplateid = ((long) in.readValue((long.class.getClassLoader())));
        this.aspratio = ((String) in.readValue((String.class.getClassLoader())));
        this.searchLbl = ((String) in.readValue((String.class.getClassLoader())));
        this.searchFieldLbl = ((String) in.readValue((String.class.getClassLoader())));
        this.rfq = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PopularCatData() {
    }

    public String getAspratio() {
        return aspratio;
    }

    public long getGid() {
        return gid;
    }

    public String getImg() {
        return img;
    }

    public String getLbl() {
        return lbl;
    }

    public String getLink() {
        return link;
    }

    public long getPagetemplateid() {
        return pagetemplateid;
    }

    public String getRfq() {
        return rfq;
    }

    public String getSearchFieldLbl() {
        return searchFieldLbl;
    }

    public String getSearchLbl() {
        return searchLbl;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPagetemplateid(long pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
    }

    public void setRfq(String rfq) {
        this.rfq = rfq;
    }

    public void setSearchFieldLbl(String searchFieldLbl) {
        this.searchFieldLbl = searchFieldLbl;
    }

    public void setSearchLbl(String searchLbl) {
        this.searchLbl = searchLbl;
    }

    /**
     * Each with... method assigns and returns this. For example, new
     * PopularCatData().withGid(12L).withLbl("Pumps") yields gid 12 and lbl "Pumps" in one
     * expression.
     */
    public PopularCatData withAspratio(String aspratio) {
        this.aspratio = aspratio;
        return this;
    }

    public PopularCatData withGid(long gid) {
        this.gid = gid;
        return this;
    }

    public PopularCatData withImg(String img) {
        this.img = img;
        return this;
    }

    public PopularCatData withLbl(String lbl) {
        this.lbl = lbl;
        return this;
    }

    public PopularCatData withLink(String link) {
        this.link = link;
        return this;
    }

    public PopularCatData withPagetemplateid(long pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
        return this;
    }

    public PopularCatData withRfq(String rfq) {
        this.rfq = rfq;
        return this;
    }

    public PopularCatData withSearchFieldLbl(String searchFieldLbl) {
        this.searchFieldLbl = searchFieldLbl;
        return this;
    }

    public PopularCatData withSearchLbl(String searchLbl) {
        this.searchLbl = searchLbl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A primitive is never null, so the unboxing cast in the constructor cannot meet a null
        // for the gid or pagetemplateid slot.
        dest.writeValue(gid);
        dest.writeValue(lbl);
        dest.writeValue(img);
        dest.writeValue(link);
        dest.writeValue(pagetemplateid);
        dest.writeValue(aspratio);
        dest.writeValue(searchLbl);
        dest.writeValue(searchFieldLbl);
        dest.writeValue(rfq);
    }

    /**
     * Android looks this field up by name to rebuild entries from a Parcel.
     */
    public static final Creator<PopularCatData> CREATOR = new Creator<PopularCatData>() {
        @Override
        public PopularCatData createFromParcel(Parcel source) {
            return new PopularCatData(source);
        }

        @Override
        public PopularCatData[] newArray(int size) {
            return new PopularCatData[size];
        }
    };
}
