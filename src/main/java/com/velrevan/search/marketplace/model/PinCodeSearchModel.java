/*
 * Holds one pin-code search entry as plain fields that Gson fills from JSON, using the key names
 * in @SerializedName. The same object can cross Android component boundaries through Java
 * serialization or as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR connects the two for the framework. The no-argument
 * constructor leaves every field null until Gson or the setters assign it.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PinCodeSearchModel implements Serializable, Parcelable {

    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("dcity")
    @Expose
    private String dcity;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Boxed Double rather than double, so an absent key stays null instead of 0.0, and the parcel
     * keeps that null.
     */
    @SerializedName("pop")
    @Expose
    private Double pop;
    @SerializedName("cct")
    @Expose
    private String cct;
    @SerializedName("sbp")
    @Expose
    private Long sbp;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * The JSON key is long, which is a reserved word in Java, so the field takes a leading
     * underscore and its accessors are getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    private String _long;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("oval")
    @Expose
    private String oval;
    @SerializedName("mobicode")
    @Expose
    private String mobicode;
    @SerializedName("isdcode")
    @Expose
    private String isdcode;
    @SerializedName("isExact")
    @Expose
    private Long isExact;
    private String recent;

    /**
     * Fixed Java serialization identifier. Keeping it unchanged lets stored instances still
     * deserialize after compatible field additions. Renaming a Java field loses its stored value,
     * even though the JSON mapping would be unaffected.
     */
    private static final long serialVersionUID = -4532452001406608950L;
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Double getPop() {
        return pop;
    }

    public void setPop(Double pop) {
        this.pop = pop;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public Long getSbp() {
        return sbp;
    }

    public void setSbp(Long sbp) {
        this.sbp = sbp;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOval() {
        return oval;
    }

    public void setOval(String oval) {
        this.oval = oval;
    }

    public String getMobicode() {
        return mobicode;
    }

    public void setMobicode(String mobicode) {
        this.mobicode = mobicode;
    }

    public String getIsdcode() {
        return isdcode;
    }

    public void setIsdcode(String isdcode) {
        this.isdcode = isdcode;
    }

    public Long getIsExact() {
        return isExact;
    }

    public void setIsExact(Long isExact) {
        this.isExact = isExact;
    }


    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }


    public PinCodeSearchModel() {
    }

    /**
     * Must read values in exactly the sequence writeToParcel writes them, value first and recent
     * last, because a parcel is positional. Adding a field to one method and not the other shifts
     * every later value, and the casts then throw ClassCastException. readValue follows the type
     * tag stored with each value, so a null field comes back as null.
     */
    protected PinCodeSearchModel(Parcel in) {
        value = (String) in.readValue(String.class.getClassLoader());
        oval = (String) in.readValue(String.class.getClassLoader());
        area = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        dcity = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        pop = (Double) in.readValue(Double.class.getClassLoader());
        cct = (String) in.readValue(Long.class.getClassLoader());
        sbp = (Long) in.readValue(Long.class.getClassLoader());
        pincode = (String) in.readValue(String.class.getClassLoader());
        lat = (String) in.readValue(Double.class.getClassLoader());
        _long = (String) in.readValue(Double.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        mobicode = (String) in.readValue(String.class.getClassLoader());
        isdcode = (String) in.readValue(String.class.getClassLoader());
        isExact = (Long) in.readValue(Long.class.getClassLoader());
        recent = (String) in.readValue(String.class.getClassLoader());

    }


    /**
     * writeValue prefixes each value with a type tag, so nulls and boxed numbers such as pop, sbp
     * and isExact round-trip without sentinel values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
        dest.writeValue(oval);
        dest.writeValue(area);
        dest.writeValue(city);
        dest.writeValue(dcity);
        dest.writeValue(state);
        dest.writeValue(country);
        dest.writeValue(pop);
        dest.writeValue(cct);
        dest.writeValue(sbp);
        dest.writeValue(pincode);
        dest.writeValue(lat);
        dest.writeValue(_long);
        dest.writeValue(type);
        dest.writeValue(mobicode);
        dest.writeValue(isdcode);
        dest.writeValue(isExact);
        dest.writeValue(recent);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR. The framework calls
     * createFromParcel to rebuild an instance and newArray to allocate typed arrays.
     */
    public static final Creator<PinCodeSearchModel> CREATOR = new Creator<PinCodeSearchModel>() {
        @Override
        public PinCodeSearchModel createFromParcel(Parcel in) {
            return new PinCodeSearchModel(in);
        }

        @Override
        public PinCodeSearchModel[] newArray(int size) {
            return new PinCodeSearchModel[size];
        }
    };



}
