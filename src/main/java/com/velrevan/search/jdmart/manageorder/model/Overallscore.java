/*
 * Carries an overall score block that Gson reads from the keys rat, tnctext, extrainfo and
 * rattype. All four are kept as strings with no parsing or checks, so a numeric rating arrives as
 * text. Scoreslider holds one of these next to its list of Slider entries.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Overallscore implements Serializable {

    /**
     * Kept as a String, so callers must convert it before doing any arithmetic.
     */
    @SerializedName("rat")
    @Expose
    private String rat;
    @SerializedName("tnctext")
    @Expose
    private String tnctext;
    @SerializedName("extrainfo")
    @Expose
    private String extrainfo;
    @SerializedName("rattype")
    @Expose
    private String rattype;


    public String getExtrainfo() {
        return extrainfo;
    }

    public String getRat() {
        return rat;
    }

    public String getRattype() {
        return rattype;
    }

    public String getTnctext() {
        return tnctext;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setRat(String rat) {
        this.rat = rat;
    }

    public void setRattype(String rattype) {
        this.rattype = rattype;
    }

    public void setTnctext(String tnctext) {
        this.tnctext = tnctext;
    }
}
