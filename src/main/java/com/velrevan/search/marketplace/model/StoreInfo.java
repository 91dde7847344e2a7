/*
 * Carries five strings from the store_info JSON object: dvalue1, msg, dvalue2, color1 and color2,
 * stored as received with no parsing. The parcel constructor and writeToParcel move them in the
 * order dvalue1, msg, dvalue2, color1, color2, and both sides must keep that order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreInfo implements Parcelable {
@SerializedName("dvalue1")
@Expose
private String dvalue1;
@SerializedName("msg")
@Expose
private String msg;
@SerializedName("dvalue2")
@Expose
private String dvalue2;
@SerializedName("color1")
@Expose
private String color1;
@SerializedName("color2")
@Expose
private String color2;
private final static long serialVersionUID = -3380366483201767362L;

public String getDvalue1() {
    return dvalue1;
}

public void setDvalue1(String dvalue1) {
    this.dvalue1 = dvalue1;
}

public String getMsg() {
    return msg;
}

public void setMsg(String msg) {
    this.msg = msg;
}

public String getDvalue2() {
    return dvalue2;
}

public void setDvalue2(String dvalue2) {
    this.dvalue2 = dvalue2;
}

public String getColor1() {
    return color1;
}

public void setColor1(String color1) {
    this.color1 = color1;
}

public String getColor2() {
    return color2;
}

public void setColor2(String color2) {
    this.color2 = color2;
}

/**
 * Each readValue call returns the next string in the parcel, so these assignments follow
 * writeToParcel's order. A field missing from either side shifts every later value.
 */
protected StoreInfo(Parcel in) {
    this.dvalue1 = ((String) in.readValue((String.class.getClassLoader())));
    this.msg = ((String) in.readValue((String.class.getClassLoader())));
    this.dvalue2= ((String) in.readValue((String.class.getClassLoader())));
    this.color1= ((String) in.readValue((String.class.getClassLoader())));
    this.color2= ((String) in.readValue((String.class.getClassLoader())));

}

/**
 * Gson can create instances through this no-argument constructor before filling fields by their
 * SerializedName keys.
 */
public StoreInfo() {
}


public int describeContents() {
return 0;
}


public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(dvalue1);
    dest.writeValue(msg);
    dest.writeValue(dvalue2);
    dest.writeValue(color1);
    dest.writeValue(color2);
}

/**
 * Rebuilds StoreInfo objects through the protected Parcel constructor. newArray returns an array
 * whose slots are all null.
 */
public final static Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {


@SuppressWarnings({
"unchecked"
})
public StoreInfo createFromParcel(Parcel in) {
return new StoreInfo(in);
}

public StoreInfo[] newArray(int size) {
return (new StoreInfo[size]);
}

};

}
