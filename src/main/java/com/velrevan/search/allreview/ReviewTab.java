/*
 * Holds one review tab from JSON. ReviewTabAdapter shows getDp as the tab text and passes getAp as
 * the tab's mode, and the tab also carries searchMode and dpln values. Each field is parcelled
 * with writeValue/readValue, which also carries nulls.
 */
package com.velrevan.search.allreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewTab implements Serializable, Parcelable {

    /**
     * Fields are crossed with their keys: JSON "dp" is stored in ap and returned by getDp, and
     * JSON "ap" is stored in dp and returned by getAp. The getters follow the JSON key names, not
     * the field names.
     */
    @Expose
    @SerializedName("dp")
    private String ap;
    @Expose
    @SerializedName("ap")
    private String dp;
    @Expose
    @SerializedName("smode")
    private String searchMode;
    @Expose
    @SerializedName("dpln")
    private String dpln;

    private static final long serialVersionUID = 3089941149121634442L;

    public String getAp() {
        return dp;
    }

    public String getDp() {
        return ap;
    }

    public void setAp(String cat) {
        this.dp = cat;
    }

    public void setDp(String sname) {
        this.ap = sname;
    }

    public String getDpln() {
        return dpln;
    }

    /** The tab's label ("dp") and request parameter ("ap") under the product pages' names. */
    public void setDisplayName(String displayName) {
        setDp(displayName);
    }

    public String getActionParam() {
        return getAp();
    }

    public void setActionParam(String actionParam) {
        setAp(actionParam);
    }


    public ReviewTab() {
    }

    public static final Creator<ReviewTab> CREATOR = new Creator<ReviewTab>() {
        @Override
        public ReviewTab createFromParcel(Parcel source) {
            return new ReviewTab(source);
        }

        @Override
        public ReviewTab[] newArray(int size) {
            return new ReviewTab[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The order here must match the Parcel constructor: ap, dp, searchMode, dpln.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ap);
        dest.writeValue(dp);
        dest.writeValue(searchMode);
        dest.writeValue(dpln);
    }


    protected ReviewTab(Parcel in) {
        this.ap = (String) in.readValue(String.class.getClassLoader());
        this.dp = (String) in.readValue(String.class.getClassLoader());
        this.searchMode = (String) in.readValue(String.class.getClassLoader());
        this.dpln = (String) in.readValue(String.class.getClassLoader());

    }

}
