/*
 * Holds a status text and a colour-code string, as used by OtherProduct; nothing here parses or
 * validates the colour string.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

public class Status
{

@c_2("txt")
@a
private String txt;
@c_2("color_code")
@a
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
