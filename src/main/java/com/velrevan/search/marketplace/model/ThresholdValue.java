/*
 * Holds two strings from the JSON keys lb and ub, with setters and chaining with-methods that
 * return this same instance. Nothing here parses the strings or relates one to the other.
 * Parcelling writes lb and then ub, and the protected constructor reads them in that order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThresholdValue implements Serializable, Parcelable{

@SerializedName("lb")
@Expose
private String lb;
@SerializedName("ub")
@Expose
private String ub;
private final static long serialVersionUID = 8463360804841786715L;

/**
 * The order must match writeToParcel: lb first, then ub.
 */
protected ThresholdValue(Parcel in) {
this.lb = ((String) in.readValue((String.class.getClassLoader())));
this.ub = ((String) in.readValue((String.class.getClassLoader())));
}

public ThresholdValue() {
}

public String getLb() {
return lb;
}

public void setLb(String lb) {
this.lb = lb;
}

/**
 * Sets lb and returns this instance, so a caller can write new
 * ThresholdValue().withLb(a).withUb(b).
 */
public ThresholdValue withLb(String lb) {
this.lb = lb;
return this;
}

public String getUb() {
return ub;
}

public void setUb(String ub) {
this.ub = ub;
}

public ThresholdValue withUb(String ub) {
this.ub = ub;
return this;
}

@Override
public int describeContents() {
return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(lb);
dest.writeValue(ub);
}

public final static Parcelable.Creator<ThresholdValue> CREATOR = new Creator<ThresholdValue>() {


@SuppressWarnings({
"unchecked"
})
public ThresholdValue createFromParcel(Parcel in) {
return new ThresholdValue(in);
}

public ThresholdValue[] newArray(int size) {
return (new ThresholdValue[size]);
}

};

}
