/*
 * Holds a status text and a colour-code string, as used by OtherProduct; nothing here parses or
 * validates the colour string.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status
{

@SerializedName("txt")
@Expose
private String txt;
@SerializedName("color_code")
@Expose
private String colorCode;

public Status() {
}

public String getTxt() {
return txt;
}

public void setTxt(String txt) {
this.txt = txt;
}

public String getColorCode() {
return colorCode;
}

public void setColorCode(String colorCode) {
this.colorCode = colorCode;
}

}
