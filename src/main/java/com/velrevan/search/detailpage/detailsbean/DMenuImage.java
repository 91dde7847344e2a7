/*
 * Holds three Strings, thumb, asp and disp, which Gson fills from keys with the same names when it
 * parses a DMenu's image object. A missing key leaves its field null.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMenuImage {

    @Expose
    @SerializedName("thumb")
    private String thumb;
    @Expose
    @SerializedName("asp")
    private String asp;
    @Expose
    @SerializedName("disp")
    private String disp;

    public String getAsp() {
        return asp;
    }

    public String getDisp() {
        return disp;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
