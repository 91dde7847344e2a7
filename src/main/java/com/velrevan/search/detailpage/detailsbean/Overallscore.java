/*
 * Holds four strings, extrainfo, rat, rattype and tnctext, as a serializable bean whose getters
 * and setters read and overwrite the fields directly.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * No toString is declared, so printing an instance shows only the class name and hash code.
 */
public class Overallscore implements Serializable {
    private String extrainfo;
    private String rat;
    private String rattype;
    private String tnctext;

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
