/*
 * Holds ub and lb as Strings; nothing here parses them or checks that one is not below the other.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThresholdValue
{

@SerializedName("ub")
@Expose
private String ub;
@SerializedName("lb")
@Expose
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
