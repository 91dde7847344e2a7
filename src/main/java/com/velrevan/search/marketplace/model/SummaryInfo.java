/*
 * Holds three strings from a summary_info JSON object: a value under the key dvalue, plus msg and
 * color. They are read and written through plain accessors. The parcel constructor and
 * writeToParcel move them in the order value, msg, color.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryInfo implements Parcelable {

/**
 * The Java name differs from the JSON key, and Gson maps dvalue to this field only through the
 * annotation. Renaming the field keeps parsing intact, but changing the key string does not.
 */
@SerializedName("dvalue")
@Expose
private String value;
@SerializedName("msg")
@Expose
private String msg;

@SerializedName("color")
@Expose
private String color;
private final static long serialVersionUID = 679296779196886477L;

/**
 * Reads the three strings in the same order writeToParcel writes them. Both methods must change
 * together.
 */
protected SummaryInfo(Parcel in) {
this.value = ((String) in.readValue((String.class.getClassLoader())));
this.msg = ((String) in.readValue((String.class.getClassLoader())));
this.color = ((String) in.readValue((String.class.getClassLoader())));
}

public String getValue() {
    return value;
}

public void setValue(String value) {
    this.value = value;
}

public String getMsg() {
    return msg;
}

public void setMsg(String msg) {
    this.msg = msg;
}

public String getColor() {
    return color;
}

public void setColor(String color) {
    this.color = color;
}

public SummaryInfo() {
}


public int describeContents() {
return 0;
}


public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(value);
dest.writeValue(msg);
dest.writeValue(color);
}

public final static Parcelable.Creator<SummaryInfo> CREATOR = new Parcelable.Creator<SummaryInfo>() {


@SuppressWarnings({
"unchecked"
})
public SummaryInfo createFromParcel(Parcel in) {
return new SummaryInfo(in);
}

public SummaryInfo[] newArray(int size) {
return (new SummaryInfo[size]);
}

};

}
