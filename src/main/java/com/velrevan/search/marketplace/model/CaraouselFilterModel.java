/*
 * Holds one carousel filter entry as strings that Gson reads from the JSON keys sid through
 * search_opt, plus an option list and an image string set in code. It travels between Android
 * components as a Parcelable. writeToParcel writes the eleven values in a fixed order, and the
 * protected constructor, reached through CREATOR, reads them back in that order. Getters and
 * setters do no conversion, so every value, snumeric and srange included, stays a String as
 * received.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaraouselFilterModel implements Serializable, Parcelable {

    /**
     * Android finds this field by name when unparceling, and it delegates to the protected
     * constructor.
     */
    public static final Creator<CaraouselFilterModel> CREATOR = new Creator<CaraouselFilterModel>() {
        @Override
        public CaraouselFilterModel createFromParcel(Parcel source) {
            return new CaraouselFilterModel(source);
        }

        @Override
        public CaraouselFilterModel[] newArray(int size) {
            return new CaraouselFilterModel[size];
        }
    };
    private final static long serialVersionUID = -7786353732310716645L;
    @SerializedName("sid")
    @Expose
    private String sid;
    @SerializedName("spos")
    @Expose
    private String spos;
    @SerializedName("sname")
    @Expose
    private String sname;
    @SerializedName("sdname")
    @Expose
    private String sdname;
    @SerializedName("sunit")
    @Expose
    private String sunit;
    @SerializedName("sunitpos")
    @Expose
    private String sunitpos;
    @SerializedName("snumeric")
    @Expose
    private String snumeric;
    @SerializedName("srange")
    @Expose
    private String srange;
    /**
     * Null when the JSON has no slist key. After a Parcel round trip it is never null, because the
     * constructor always creates a list.
     */
    @SerializedName("slist")
    @Expose
    private List<String> slist = null;
    @SerializedName("search_opt")
    @Expose
    private String searchOpt;
    /**
     * This field has no SerializedName or Expose. A Gson built to require Expose skips it;
     * otherwise it maps to the key simageobj. It is still parceled, and is written last.
     */
    private String simageobj;

    /**
     * No args constructor for use in serialization
     */
    public CaraouselFilterModel() {
    }

    /**
     * The read order must mirror writeToParcel exactly: eight strings, then the list, then
     * searchOpt and simageobj.
     */
    protected CaraouselFilterModel(Parcel in) {
        this.sid = (String) in.readValue(String.class.getClassLoader());
        this.spos = (String) in.readValue(String.class.getClassLoader());
        this.sname = (String) in.readValue(String.class.getClassLoader());
        this.sdname = (String) in.readValue(String.class.getClassLoader());
        this.sunit = (String) in.readValue(String.class.getClassLoader());
        this.sunitpos = (String) in.readValue(String.class.getClassLoader());
        this.snumeric = (String) in.readValue(String.class.getClassLoader());
        this.srange = (String) in.readValue(String.class.getClassLoader());
        this.slist = new ArrayList<>();
        // readList appends into the fresh list, and String elements need no custom class loader.
        in.readList(this.slist, String.class.getClassLoader());
        this.searchOpt = (String) in.readValue(String.class.getClassLoader());
        this.simageobj = (String) in.readValue(String.class.getClassLoader());
    }

    public String getSdname() {
        return sdname;
    }

    public String getSearchOpt() {
        return searchOpt;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The accessor names drop the obj suffix of the field, but they read and write simageobj
     * directly.
     */
    public String getSimage() {
        return simageobj;
    }

    public List<String> getSlist() {
        return slist;
    }

    public String getSname() {
        return sname;
    }

    public String getSnumeric() {
        return snumeric;
    }

    public String getSpos() {
        return spos;
    }

    public String getSrange() {
        return srange;
    }

    public String getSunit() {
        return sunit;
    }

    public String getSunitpos() {
        return sunitpos;
    }

    public void setSdname(String sdname) {
        this.sdname = sdname;
    }

    public void setSearchOpt(String searchOpt) {
        this.searchOpt = searchOpt;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSimage(String simageobj) {
        this.simageobj = simageobj;
    }

    public void setSlist(List<String> slist) {
        this.slist = slist;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSnumeric(String snumeric) {
        this.snumeric = snumeric;
    }

    public void setSpos(String spos) {
        this.spos = spos;
    }

    public void setSrange(String srange) {
        this.srange = srange;
    }

    public void setSunit(String sunit) {
        this.sunit = sunit;
    }

    public void setSunitpos(String sunitpos) {
        this.sunitpos = sunitpos;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a field inserted in only one of
        // them misaligns every value after it.
        dest.writeValue(this.sid);
        dest.writeValue(this.spos);
        dest.writeValue(this.sname);
        dest.writeValue(this.sdname);
        dest.writeValue(this.sunit);
        dest.writeValue(this.sunitpos);
        dest.writeValue(this.snumeric);
        dest.writeValue(this.srange);
        dest.writeList(this.slist);
        dest.writeValue(this.searchOpt);
        dest.writeValue(this.simageobj);
    }
}
