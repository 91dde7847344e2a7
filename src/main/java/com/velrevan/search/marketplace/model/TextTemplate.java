/*
 * Holds four strings from JSON under the keys title, desc, code_d and savings, with getters and
 * setters but no chaining methods. Instances travel as Parcelable or Serializable. The parcel form
 * is the four strings in the order title, desc, codeD, savings, read back by position in the
 * protected constructor.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextTemplate  implements Serializable, Parcelable{

@SerializedName("title")
@Expose
private String title;
@SerializedName("desc")
@Expose
private String desc;
@SerializedName("code_d")
@Expose
private String codeD;
/**
 * Kept as the string the server sends. Nothing here parses it into an amount.
 */
@SerializedName("savings")
@Expose
private String savings;
private final static long serialVersionUID = 8941006421553781118L;

/**
 * Each readValue takes the next slot, so this sequence must mirror writeToParcel exactly.
 */
protected TextTemplate(Parcel in) {
this.title = ((String) in.readValue((String.class.getClassLoader())));
this.desc = ((String) in.readValue((String.class.getClassLoader())));
this.codeD = ((String) in.readValue((String.class.getClassLoader())));
this.savings = ((String) in.readValue((String.class.getClassLoader())));
}

public TextTemplate() {
}

public String getTitle() {
return title;
}

public void setTitle(String title) {
this.title = title;
}

public String getDesc() {
return desc;
}

public void setDesc(String desc) {
this.desc = desc;
}

public String getCodeD() {
return codeD;
}

public void setCodeD(String codeD) {
this.codeD = codeD;
}

public String getSavings() {
return savings;
}

public void setSavings(String savings) {
this.savings = savings;
}

@Override
public int describeContents() {
return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(title);
dest.writeValue(desc);
dest.writeValue(codeD);
dest.writeValue(savings);
}

/**
 * Parcel uses this to rebuild TextTemplate objects. newArray returns an array of null slots.
 */
public final static Parcelable.Creator<TextTemplate> CREATOR = new Creator<TextTemplate>() {


@SuppressWarnings({"unchecked"})
public TextTemplate createFromParcel(Parcel in) {
return new TextTemplate(in);
}

public TextTemplate[] newArray(int size) {
return (new TextTemplate[size]);
}

};

}
