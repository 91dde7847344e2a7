/*
 * Holds one autosuggest entry parsed from JSON by Gson, and each @SerializedName names the JSON
 * key a field comes from. Numeric keys such as "type", "phone" and the flags map to Long, so they
 * stay null when absent. isFromRecent and autoSuggestType start as false and "0" and keep those
 * values when the JSON omits them. originalValue, displayOrder and addressdata can also be set
 * locally through setters. The object passes between Android components as a Parcelable, flattened
 * in writeToParcel and rebuilt through CREATOR, and toString gives a one-line text dump of most
 * fields.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization takes every non-transient field, including displayOrder and addressdata,
 * while a parcel carries only the values listed in writeToParcel.
 */
public class AutoSuggestModel2 implements Serializable, Parcelable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes earlier serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = -1664522816757771069L;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("oval")
    private String originalValue;

    @Expose
    @SerializedName("jdmid")
    private String jdmId;

    @Expose
    @SerializedName("userlat")
    private String userLatitude;

    @Expose
    @SerializedName("userlong")
    private String userLongitude;

    /**
     * Because this is a boxed Long, a missing key leaves null rather than 0. Gson accepts a JSON
     * number or a numeric string here and throws JsonSyntaxException on other text.
     */
    @Expose
    @SerializedName("outlet_count")
    private Long outletCount;

    @Expose
    @SerializedName("city")
    private String city;


    @Expose
    @SerializedName("pd")
    private String productDescription;


    @Expose
    @SerializedName("rate")
    private String rate;


    /**
     * Stored as a Long, so a numeric string such as "0221" becomes 221 and loses its leading zero.
     */
    @Expose
    @SerializedName("phone")
    private Long phone;

    @Expose
    @SerializedName("movflg")
    private Long movFlag;


    @Expose
    @SerializedName("id")
    private String id;

    public String getDisplay1() {
        return display1;
    }

    public String getFreeText() {
        return freeText;
    }

    @Expose
    @SerializedName("freetext")
    private String freeText;


    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("popular")
    private String popular;

    @Expose
    @SerializedName("recent")
    private String recent;

    @Expose
    @SerializedName("aflg")
    private Long aFlag;

    @Expose
    @SerializedName("paidstatus")
    private String paidstatus;

    @Expose
    @SerializedName("type")
    private Long type;

    @Expose
    @SerializedName("disp2")
    private String display2;

    @Expose
    @SerializedName("disp1")
    private String display1;

    @Expose
    @SerializedName("subs")
    private String subs;

    @Expose
    @SerializedName("hcat")
    private String hcat;

    @Expose
    @SerializedName("long")
    private String longitude;

    @Expose
    @SerializedName("lat")
    private String latitude;

    @Expose
    @SerializedName("datacity")
    private String datacity;

    @Expose
    @SerializedName("parentc")
    private String parentc;

    @Expose
    @SerializedName("cot")
    private String cot;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("muser")
    private String muser;

    @Expose
    @SerializedName("distance")
    private String distance;

    public String getOriginalValue() {
        return originalValue;
    }

    public String getPopular() {
        return popular;
    }

    /**
     * Returns 0 unless setDisplayOrder was called; this value is neither read from JSON nor
     * parcelled.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getRecent() {
        return recent;
    }

    public String getAddressData() {
        return addressdata;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Filled from the "isFrmRecent" key; it is primitive, so it cannot be null and travels in a
     * Parcel as a single byte.
     */
    @Expose
    @SerializedName("isFrmRecent")
    private boolean isFromRecent=false;

    /**
     * Gson builds the object through the no-arg constructor, so this initializer runs first and an
     * absent key keeps "0". An explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("autosuggesttype")
    private String autoSuggestType="0";

    @Expose
    @SerializedName("display")
    private String display;

    @Expose
    @SerializedName("enid")
    private String enId;

    @Expose
    @SerializedName("voice")
    private Long voice;

    @Expose
    @SerializedName("is_exact")
    private Long exact;

    @Expose
    @SerializedName("fetchlocation")
    private Long fetchLocation;

    @Expose
    @SerializedName("enflg")
    private Long enFlag;

    @Expose
    @SerializedName("asflg")
    private Long asFlag;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("tabf")
    private String tabf;

    @Expose
    @SerializedName("hncid")
    private String hncid;

    @Expose
    @SerializedName("flflg")
    private Long flFlag;

    @Expose
    @SerializedName("ncatid")
    private String ncatid;


    @Expose
    @SerializedName("html")
    private String html;

    @Expose
    @SerializedName("areaname")
    private String areaname;

    @Expose
    @SerializedName("disp")
    private String disp;

    /**
     * These four fields have no Gson annotations. fromPage and pincode have no setter here and
     * change only through the Parcel constructor. addressdata is set through setAddressData but is
     * not parcelled, so a rebuilt copy holds "". displayOrder likewise comes back as 0 from a
     * Parcel.
     */
    private String fromPage = "";
    private String pincode = "";
    private String addressdata = "";
    private int displayOrder;

    @Expose
    @SerializedName("syncity")
    private String syncity;

    public String getValue() {
        return value;
    }

    public boolean isFromRecent() {
        return isFromRecent;
    }

    /**
     * Replaces whatever the "oval" key supplied.
     */
    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Stores the value into addressdata, which getAddressData returns; passing null replaces the
     * initial "".
     */
    public void setAddressData(String addressData) {
        this.addressdata = addressData;
    }

    /**
     * Gson creates instances through this constructor, so the field initializers run before JSON
     * values are applied.
     */
    public AutoSuggestModel2() {
    }

    /**
     * String concatenation prints null as the text null, so a missing id shows as id='null'. The
     * labels follow the JSON keys rather than the Java field names, so latitude prints as lat and
     * longitude as _long.
     */
    @Override
    public String toString() {
        return "AutoSuggestModel{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", oval='" + originalValue + '\'' +
                ", disp='" + disp + '\'' +
                ", display='" + display + '\'' +
                ", type=" + type +
                ", ncatid='" + ncatid + '\'' +
                ", flflg=" + flFlag +
                ", aflg=" + aFlag +
                ", asflg=" + asFlag +
                ", enflg=" + enFlag +
                ", enid='" + enId + '\'' +
                ", rate='" + rate + '\'' +
                ", phone=" + phone +
                ", movflg=" + movFlag +
                ", distance='" + distance + '\'' +
                ", mid='" + mid + '\'' +
                ", muser='" + muser + '\'' +
                ", paidstatus='" + paidstatus + '\'' +
                ", hcat='" + hcat + '\'' +
                ", hncid='" + hncid + '\'' +
                ", tabf='" + tabf + '\'' +
                ", lat='" + latitude + '\'' +
                ", _long='" + longitude + '\'' +
                ", subs='" + subs + '\'' +
                ", cot='" + cot + '\'' +
                ", parentc='" + parentc + '\'' +
                ", outletCount=" + outletCount +
                ", city='" + city + '\'' +
                ", datacity='" + datacity + '\'' +
                ", syncity='" + syncity + '\'' +
                ", areaname='" + areaname + '\'' +
                ", lang='" + lang + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", disp1='" + display1 + '\'' +
                ", disp2='" + display2 + '\'' +
                ", voice=" + voice +
                ", isExact=" + exact +
                ", fetchlocation=" + fetchLocation +
                ", html='" + html + '\'' +
                ", freetext='" + freeText + '\'' +
                ", url='" + url + '\'' +
                ", recent='" + recent + '\'' +
                ", popular='" + popular + '\'' +
                ", pd='" + productDescription + '\'' +
                ", jdmurl='" + jdmId + '\'' +
                ", userlat='" + userLatitude + '\'' +
                ", userlong='" + userLongitude + '\'' +
                ", specval=" + ", specflg='" + '\'' +
                ", isFrmRecent=" + isFromRecent +
                ", autosuggesttype='" + autoSuggestType + '\'' +
                ", fromPage='" + fromPage + '\'' +
                ", pincode='" + pincode + '\'' +
                ", addressdata=" + '}';
    }


    /**
     * A Parcel keeps values only by position, so the reading constructor must take them in this
     * exact order. fromPage and pincode are included, while addressdata and displayOrder are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(value);
        dest.writeValue(originalValue);
        dest.writeValue(disp);
        dest.writeValue(display);
        dest.writeValue(type);
        dest.writeValue(ncatid);
        dest.writeValue(flFlag);
        dest.writeValue(aFlag);
        dest.writeValue(asFlag);
        dest.writeValue(enFlag);
        dest.writeValue(enId);
        dest.writeValue(rate);
        dest.writeValue(phone);
        dest.writeValue(movFlag);
        dest.writeValue(distance);
        dest.writeValue(mid);
        dest.writeValue(muser);
        dest.writeValue(paidstatus);
        dest.writeValue(hcat);
        dest.writeValue(hncid);
        dest.writeValue(tabf);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(subs);
        dest.writeValue(cot);
        dest.writeValue(parentc);
        dest.writeValue(outletCount);
        dest.writeValue(city);
        dest.writeValue(datacity);
        dest.writeValue(syncity);
        dest.writeValue(areaname);
        dest.writeValue(lang);
        dest.writeValue(state);
        dest.writeValue(country);
        dest.writeValue(display1);
        dest.writeValue(display2);
        dest.writeValue(voice);
        dest.writeValue(exact);
        dest.writeValue(fetchLocation);
        dest.writeValue(html);
        dest.writeValue(freeText);
        dest.writeValue(url);
        dest.writeValue(recent);
        dest.writeValue(popular);
        dest.writeValue(productDescription);
        dest.writeValue(jdmId);
        // Written as one byte, 1 for true and 0 for false. The reader turns it back with
        // readByte() != 0, so any non-zero byte counts as true.
        dest.writeByte((byte) (isFromRecent ? 1 : 0));
        dest.writeValue(autoSuggestType);
        dest.writeValue(fromPage);
        dest.writeValue(pincode);
        dest.writeValue(userLatitude);
        dest.writeValue(userLongitude);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android looks up this public static field by name; createFromParcel delegates to the Parcel
     * constructor and newArray supplies typed arrays.
     */
    public static final Creator<AutoSuggestModel2> CREATOR = new Creator<AutoSuggestModel2>() {
        @Override
        public AutoSuggestModel2 createFromParcel(Parcel in) {
            return new AutoSuggestModel2(in);
        }

        @Override
        public AutoSuggestModel2[] newArray(int size) {
            return new AutoSuggestModel2[size];
        }
    };
    /**
     * Field initializers run before this body, so each readValue replaces a default. Values come
     * back by position: the seventh value read is ncatid because writeToParcel wrote ncatid
     * seventh. Each cast must match the type of the written value, or it throws
     * ClassCastException.
     */
    protected AutoSuggestModel2(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
        originalValue = (String) in.readValue(String.class.getClassLoader());
        disp = (String) in.readValue(String.class.getClassLoader());
        display = (String) in.readValue(String.class.getClassLoader());
        type = (Long) in.readValue(Long.class.getClassLoader());
        ncatid = (String) in.readValue(String.class.getClassLoader());
        flFlag = (Long) in.readValue(Long.class.getClassLoader());
        aFlag = (Long) in.readValue(Long.class.getClassLoader());
        asFlag = (Long) in.readValue(Long.class.getClassLoader());
        enFlag = (Long) in.readValue(Long.class.getClassLoader());
        enId = (String) in.readValue(String.class.getClassLoader());
        rate = (String) in.readValue(String.class.getClassLoader());
        phone = (Long) in.readValue(Long.class.getClassLoader());
        movFlag = (Long) in.readValue(Long.class.getClassLoader());
        distance = (String) in.readValue(String.class.getClassLoader());
        mid = (String) in.readValue(String.class.getClassLoader());
        muser = (String) in.readValue(String.class.getClassLoader());
        paidstatus = (String) in.readValue(String.class.getClassLoader());
        hcat = (String) in.readValue(String.class.getClassLoader());
        hncid = (String) in.readValue(String.class.getClassLoader());
        tabf = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        subs = (String) in.readValue(String.class.getClassLoader());
        cot = (String) in.readValue(String.class.getClassLoader());
        parentc = (String) in.readValue(String.class.getClassLoader());
        outletCount = (Long) in.readValue(Long.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        datacity = (String) in.readValue(String.class.getClassLoader());
        syncity = (String) in.readValue(String.class.getClassLoader());
        areaname = (String) in.readValue(String.class.getClassLoader());
        lang = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        display1 = (String) in.readValue(String.class.getClassLoader());
        display2 = (String) in.readValue(String.class.getClassLoader());
        voice = (Long) in.readValue(Long.class.getClassLoader());
        exact = (Long) in.readValue(Long.class.getClassLoader());
        fetchLocation = (Long) in.readValue(Long.class.getClassLoader());
        html = (String) in.readValue(String.class.getClassLoader());
        freeText = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        recent = (String) in.readValue(String.class.getClassLoader());
        popular = (String) in.readValue(String.class.getClassLoader());
        productDescription = (String) in.readValue(String.class.getClassLoader());
        jdmId = (String) in.readValue(String.class.getClassLoader());
        // Reads the single byte written for isFromRecent, not a tagged value, so the next
        // readValue starts right after it.
        isFromRecent = in.readByte() != 0;
        autoSuggestType = (String) in.readValue(String.class.getClassLoader());
        fromPage = (String) in.readValue(String.class.getClassLoader());
        pincode = (String) in.readValue(String.class.getClassLoader());
        // userLatitude and userLongitude are the last values both written and read, so a field
        // appended to writeToParcel needs its read appended here in the same place.
        userLatitude= (String) in.readValue(String.class.getClassLoader());
        userLongitude= (String) in.readValue(String.class.getClassLoader());


    }

}
