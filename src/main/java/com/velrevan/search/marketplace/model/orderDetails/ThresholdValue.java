/*
 * Holds ub and lb as Strings; nothing here parses them or checks that one is not below the other.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

public class ThresholdValue
{

@c_2("ub")
@a
private String ub;
@c_2("lb")
@a
private String lb;

public ThresholdValue() {
}

public String getUb() {
return ub;
}

public void setUb(String ub) {
this.ub = ub;
}

public String getLb() {
return lb;
}

public void setLb(String lb) {
this.lb = lb;
}

}
