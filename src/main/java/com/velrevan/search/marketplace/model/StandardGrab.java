/*
 * Holds one record that Gson parses from JSON: a type and a partner string, two int amounts and an
 * estimate string. It has getters, setters and chaining with-methods. The same object can be
 * passed between Android components as a Parcelable, or written out by Java serialization.
 * writeToParcel and the Parcel constructor must keep the same five-field order, because values are
 * read back by position, not by name.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandardGrab  implements Serializable, Parcelable{

@SerializedName("type")
@Expose
private String type;
@SerializedName("partner")
@Expose
private String partner;
@SerializedName("price")
@Expose
private int price;
@SerializedName("cod_price")
@Expose
private int codPrice;
@SerializedName("estimate")
@Expose
private String estimate;
private final static long serialVersionUID = -8596671527432529461L;

/**
 * Rebuilds the object from a parcel written by writeToParcel, reading type, partner, price,
 * codPrice and estimate in exactly that order. A new field must go at the same position in both
 * methods.
 */
protected StandardGrab(Parcel in) {
this.type = ((String) in.readValue((String.class.getClassLoader())));
this.partner = ((String) in.readValue((String.class.getClassLoader())));
// writeValue boxed the int as an Integer, so the cast unboxes it back. int.class.getClassLoader()
// is null, which is fine because an Integer needs no loader.
this.price = ((Integer) in.readValue((int.class.getClassLoader())));
this.codPrice = ((Integer) in.readValue((int.class.getClassLoader())));
this.estimate = ((String) in.readValue((String.class.getClassLoader())));
}

public StandardGrab() {
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

/**
 * Assigns the field and returns this same instance, not a copy, so calls chain as in new
 * StandardGrab().withType(t).withPrice(40).
 */
public StandardGrab withType(String type) {
this.type = type;
return this;
}

public String getPartner() {
return partner;
}

public void setPartner(String partner) {
this.partner = partner;
}

public StandardGrab withPartner(String partner) {
this.partner = partner;
return this;
}

public int getPrice() {
return price;
}

public void setPrice(int price) {
this.price = price;
}

public StandardGrab withPrice(int price) {
this.price = price;
return this;
}

public int getCodPrice() {
return codPrice;
}

public void setCodPrice(int codPrice) {
this.codPrice = codPrice;
}

public StandardGrab withCodPrice(int codPrice) {
this.codPrice = codPrice;
return this;
}

public String getEstimate() {
return estimate;
}

public void setEstimate(String estimate) {
this.estimate = estimate;
}

public StandardGrab withEstimate(String estimate) {
this.estimate = estimate;
return this;
}

@Override
public int describeContents() {
return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(type);
dest.writeValue(partner);
dest.writeValue(price);
dest.writeValue(codPrice);
dest.writeValue(estimate);
}

/**
 * Parcel uses this to rebuild instances. newArray only allocates an array of null slots of the
 * requested size.
 */
public final static Parcelable.Creator<StandardGrab> CREATOR = new Creator<StandardGrab>() {


@SuppressWarnings({"unchecked"})
public StandardGrab createFromParcel(Parcel in) {
return new StandardGrab(in);
}

public StandardGrab[] newArray(int size) {
return (new StandardGrab[size]);
}

};

}
