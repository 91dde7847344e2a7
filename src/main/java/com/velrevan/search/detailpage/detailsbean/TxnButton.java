/*
 * Holds the text, icon, colours and two further values of one button as plain strings read from
 * the JSON keys named in the annotations, with no logic of its own.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnButton implements Serializable {

@Expose
@SerializedName("txt")
private String txt;

@Expose
@SerializedName("icon")
private String icon;

@Expose
@SerializedName("txtclr")
private String txtclr;

@Expose
@SerializedName("bgclr")
private String bgclr;

@Expose
@SerializedName("bdrclr")
private String bdrclr;

@Expose
@SerializedName("li")
private String li;

/**
 * weight is kept as a String, so any numeric use needs parsing by whoever reads it.
 */
@Expose
@SerializedName("weight")
private String weight;

public String getTxt() {
return txt;
}

public void setTxt(String txt) {
this.txt = txt;
}

public String getIcon() {
return icon;
}

public void setIcon(String icon) {
this.icon = icon;
}

public String getTxtclr() {
return txtclr;
}

public void setTxtclr(String txtclr) {
this.txtclr = txtclr;
}

public String getBgclr() {
return bgclr;
}

public void setBgclr(String bgclr) {
this.bgclr = bgclr;
}

public String getBdrclr() {
return bdrclr;
}

public void setBdrclr(String bdrclr) {
this.bdrclr = bdrclr;
}

/**
 * li and weight have getters but no setters, so only Gson's reflective fill or Java
 * deserialization sets them.
 */
public String getLi() {
return li;
}

public String getWeight() {
return weight;
}

}
