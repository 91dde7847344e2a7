/*
 * Models one search result as string fields that Gson maps from short JSON keys, and lets the
 * result travel between Android components as a Parcelable. Getters cover a subset of the fields,
 * and setters exist only for the destination coordinates, the tag and the original value.
 * writeToParcel and the Parcel constructor handle 27 fields in one shared order; the tag field is
 * neither written nor read there, so a copy rebuilt from a Parcel has a null tag.
 */
package com.velrevan.search.eraserMap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceResult implements Parcelable
{

    /**
     * Returns areaName2, the value under the JSON key areaname, not the areaName field.
     */
    public String getAreaName() {
        return this.areaName2;
    }

    public String getCity()
    {
        return this.city;
    }

    public String getDestinationLatitude() {
        return this.destinationLatitude;
    }
    public String getDestinationLongitude() {
        return this.destinationLongitude;
    }

    public String getHop() {
        return this.hop;
    }

    /**
     * Returns the areaName field, which Gson fills from the JSON key id.
     */
    public String getResultId() {
        return this.areaName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude()
    {
        return this.longitude;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getTag() { return this.tag; }

    public String getOriginalValue()
    {
        return this.originalValue;
    }

    public String getState() {
        return this.state;
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * Destination coordinates are kept as strings like the JSON values, so any text is accepted
     * without parsing or range checks.
     */
    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude=destinationLatitude;
    }
    public void setDestinationLongitude(String destinationLongitude){
        this.destinationLongitude=destinationLongitude;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setOriginalValue(String originalValue)
    {
        this.originalValue = originalValue;
    }


    /**
     * writeValue stores a type marker before each value, so null fields survive the round trip as
     * null. The order here, from areaName to fetchLocation, must match the reads in the Parcel
     * constructor exactly; inserting a field in only one place shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.areaName);
        dest.writeValue(this.destinationCity);
        dest.writeValue(this.value);
        dest.writeValue(this.originalValue);
        dest.writeValue(this.popularity);
        dest.writeValue(this.city);
        dest.writeValue(this.type);
        dest.writeValue(this.areaName2);
        dest.writeValue(this.firstWord);
        dest.writeValue(this.isExact);
        dest.writeValue(this.pickupFlag);
        dest.writeValue(this.areaFlag);
        dest.writeValue(this.areaSearchFlag);
        dest.writeValue(this.enterpriseFlag);
        dest.writeValue(this.enterpriseId);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.destinationLatitude);
        dest.writeValue(this.destinationLongitude);
        dest.writeValue(this.rate);
        dest.writeValue(this.phone);
        dest.writeValue(this.merchantName);
        dest.writeValue(this.hop);
        dest.writeValue(this.freeListingFlag);
        dest.writeValue(this.state);
        dest.writeValue(this.categoryId);
        dest.writeValue(this.fetchLocation);
    }

    /**
     * Reads back the 27 values in the order writeToParcel wrote them and casts each to String; if
     * the two orders drift apart, values land in the wrong fields.
     */
    protected PlaceResult(Parcel in) {
        this.areaName = ((String) in.readValue(String.class.getClassLoader()));
        this.destinationCity = ((String) in.readValue(String.class.getClassLoader()));
        this.value = ((String) in.readValue(String.class.getClassLoader()));
        this.originalValue = ((String) in.readValue(String.class.getClassLoader()));
        this.popularity = ((String) in.readValue(String.class.getClassLoader()));
        this.city = ((String) in.readValue(String.class.getClassLoader()));
        this.type = ((String) in.readValue(String.class.getClassLoader()));
        this.areaName2 = ((String) in.readValue(String.class.getClassLoader()));
        this.firstWord = ((String) in.readValue(String.class.getClassLoader()));
        this.isExact = ((String) in.readValue(Object.class.getClassLoader()));
        this.pickupFlag = ((String) in.readValue(String.class.getClassLoader()));
        this.areaFlag = ((String) in.readValue(String.class.getClassLoader()));
        this.areaSearchFlag = ((String) in.readValue(String.class.getClassLoader()));
        this.enterpriseFlag = ((String) in.readValue(String.class.getClassLoader()));
        this.enterpriseId = ((String) in.readValue(String.class.getClassLoader()));
        this.latitude = ((String) in.readValue(String.class.getClassLoader()));
        this.longitude = ((String) in.readValue(String.class.getClassLoader()));
        this.destinationLatitude = ((String) in.readValue(String.class.getClassLoader()));
        this.destinationLongitude = ((String) in.readValue(String.class.getClassLoader()));
        this.rate = ((String) in.readValue(String.class.getClassLoader()));
        this.phone = ((String) in.readValue(String.class.getClassLoader()));
        this.merchantName = ((String) in.readValue(String.class.getClassLoader()));
        this.hop = ((String) in.readValue(String.class.getClassLoader()));
        this.freeListingFlag = ((String) in.readValue(String.class.getClassLoader()));
        this.state = ((String) in.readValue(String.class.getClassLoader()));
        this.categoryId = ((String) in.readValue(String.class.getClassLoader()));
        this.fetchLocation = ((String) in.readValue(String.class.getClassLoader()));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a result and newArray to allocate arrays of null
     * slots.
     */
    public static final Creator<PlaceResult> CREATOR = new Creator<PlaceResult>() {
        @Override
        public PlaceResult createFromParcel(Parcel source) {
            return new PlaceResult(source);
        }

        @Override
        public PlaceResult[] newArray(int size) {
            return new PlaceResult[size];
        }
    };

    /**
     * hop starts as an empty string, so getHop gives empty rather than null for an instance made
     * with the no-arg constructor whose JSON has no hop key; Gson uses a no-arg constructor when
     * one exists.
     */
    @Expose
    @SerializedName("hop")
    private String hop = "";
    /**
     * This field holds the JSON id value and is what getResultId returns.
     */
    @SerializedName("id")
    @Expose
    private String areaName;
    @SerializedName("dcity")
    @Expose
    private String destinationCity;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("oval")
    @Expose
    private String originalValue;
    @SerializedName("pop")
    @Expose
    private String popularity;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("areaname")
    @Expose
    private String areaName2;
    @SerializedName("fword")
    @Expose
    private String firstWord;
    @SerializedName("is_exact")
    @Expose
    private String isExact;
    @SerializedName("pflg")
    @Expose
    private String pickupFlag;
    @SerializedName("aflg")
    @Expose
    private String areaFlag;
    @SerializedName("asflg")
    @Expose
    private String areaSearchFlag;
    @SerializedName("enflg")
    @Expose
    private String enterpriseFlag;
    @SerializedName("enid")
    @Expose
    private String enterpriseId;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("lon")
    @Expose
    private String longitude;
    @SerializedName("dlat")
    @Expose
    private String destinationLatitude;
    @SerializedName("dlon")
    @Expose
    private String destinationLongitude;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("mname")
    @Expose
    private String merchantName;
    @SerializedName("flflg")
    @Expose
    private String freeListingFlag;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("ncatid")
    @Expose
    private String categoryId;
    @SerializedName("fetchlocation")
    @Expose
    private String fetchLocation;
    private String tag;

    /**
     * No-arg constructor that keeps field initializers, such as the empty hop, in effect.
     */
    public PlaceResult()
    {
    }
}
