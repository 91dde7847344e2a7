/*
 * Holds one search-result filter as Gson parses it from JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcelable or through Java serialization. Gson fills
 * the fields by reflection, so building one by hand means the no-argument constructor followed by
 * setters. Parcelling is a matched pair: writeToParcel emits the fields in a fixed order and the
 * Parcel constructor reads them back in that same order, which is not the declaration order below.
 * The string list goes out through writeList, so the receiver gets a new list holding the same
 * values, not the sender's list object.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultFilterModel implements Serializable, Parcelable
{

    @Expose
    @SerializedName("sid")
    private String sid;
    @Expose
    @SerializedName("spos")
    private String spos;
    @Expose
    @SerializedName("snumeric")
    private String snumeric;
    @Expose
    @SerializedName("sdname")
    private String sdname;
    @Expose
    @SerializedName("sname")
    private String sname;
    @Expose
    @SerializedName("sunit")
    private String sunit;
    @Expose
    @SerializedName("sunitpos")
    private String sunitpos;
    @Expose
    @SerializedName("srange")
    private String srange;
    @Expose
    @SerializedName("search_opt")
    private String searchOpt;

    /**
     * Stays null until Gson sees an slist key or setSlist is called; an instance rebuilt from a
     * Parcel always has a non-null list, because the constructor creates one before reading into
     * it.
     */
    @Expose
    @SerializedName("slist")
    private ArrayList<String> slist = null;

    /**
     * Pins the Java serialization stream version, so instances serialized earlier still
     * deserialize while the fields stay compatible; changing it makes that earlier data
     * unreadable.
     */
    private final static long serialVersionUID = -6257181382470517114L;

    /**
     * Android looks this public static field up by name to rebuild instances; createFromParcel
     * hands the Parcel to the protected constructor, and newArray sizes the array for Parcel's
     * typed-array reads.
     */
    public final static Creator<ResultFilterModel> CREATOR = new Creator<ResultFilterModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public ResultFilterModel createFromParcel(Parcel in) {
            return new ResultFilterModel(in);
        }

        public ResultFilterModel[] newArray(int size) {
            return (new ResultFilterModel[size]);
        }

    };

    /**
     * Reads strictly in the order writeToParcel wrote: sid, spos, sname, sdname, sunit, sunitpos,
     * snumeric, srange, slist, searchOpt. Adding or moving a field on only one side shifts every
     * later read, so for example sname would receive the value meant for sdname.
     */
    protected ResultFilterModel(Parcel in) {
        this.sid = ((String) in.readValue((String.class.getClassLoader())));
        this.spos = ((String) in.readValue((String.class.getClassLoader())));
        this.sname = ((String) in.readValue((String.class.getClassLoader())));
        this.sdname = ((String) in.readValue((String.class.getClassLoader())));
        this.sunit = ((String) in.readValue((String.class.getClassLoader())));
        this.sunitpos = ((String) in.readValue((String.class.getClassLoader())));
        this.snumeric = ((String) in.readValue((String.class.getClassLoader())));
        this.srange = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills the given list, so it must exist first
        this.slist = new ArrayList<String>();
        in.readList(this.slist, (String.class.getClassLoader()));
        this.searchOpt = ((String) in.readValue((String.class.getClassLoader())));
    }

    public ResultFilterModel() {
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
     * Returns the stored list itself, so a caller's changes show up in this model and in whatever
     * writeToParcel writes later.
     */
    public ArrayList<String> getSlist() {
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

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setSlist(ArrayList<String> slist) {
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
        return 0;
    }

    /**
     * Each writeValue tags its value with a type, so null strings come back as null on the reading
     * side.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.sid);
        out.writeValue(this.spos);
        out.writeValue(this.sname);
        out.writeValue(this.sdname);
        out.writeValue(this.sunit);
        out.writeValue(this.sunitpos);
        out.writeValue(this.snumeric);
        out.writeValue(this.srange);
        out.writeList(this.slist);
        out.writeValue(this.searchOpt);
    }
}
