/*
 * Holds a button's text, value, text color, background color and icon as Gson reads them from the
 * annotated JSON keys. The accessors are plain, with no checks or defaults, so any field may be
 * null.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdmartRfqInfo implements Serializable {
    @Expose
    @SerializedName("btntxt")
    private String btntxt;
    @Expose
    @SerializedName("btnval")
    private String btnval;
    @Expose
    @SerializedName("txtcolor")
    private String txtcolor;
    @Expose
    @SerializedName("bgcolor")
    private String bgcolor;
    @Expose
    @SerializedName("icon")
    private String icon;

    public String getBgcolor() {
        return bgcolor;
    }

    public String getBtntxt() {
        return btntxt;
    }

    public String getBtnval() {
        return btnval;
    }

    public String getIcon() {
        return icon;
    }

    public String getTxtcolor() {
        return txtcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setBtntxt(String btntxt) {
        this.btntxt = btntxt;
    }

    public void setBtnval(String btnval) {
        this.btnval = btnval;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTxtcolor(String txtcolor) {
        this.txtcolor = txtcolor;
    }

    /**
     * Prints only btntxt and btnval, under the label RfqInfo, and leaves out the colors and icon.
     * For example, btntxt "Send" and btnval "1" print as RfqInfo{btntxt='Send', btnval='1'}.
     */
    @Override
    public String toString() {
        return "RfqInfo{" +
                "btntxt='" + btntxt + '\'' +
                ", btnval='" + btnval + '\'' +
                '}';
    }
}
