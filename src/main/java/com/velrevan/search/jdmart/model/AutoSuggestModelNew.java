/*
 * Holds one auto-suggest entry read from JSON through Gson's SerializedName mapping, and carries
 * it between Android components as a Parcelable or through Java serialization. Each JSON field has
 * a getter and setter that read or replace it directly, with no checks or conversions.
 * writeToParcel and the protected Parcel constructor work as a pair: writeToParcel writes the
 * fields in one fixed sequence, and the constructor, reached through CREATOR, reads them back in
 * that same sequence. Only the fields named in those two methods survive a parcel round trip; the
 * rest come back at their declared initial values.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.ondemandservice.SavedAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, and the two paths carry different field sets. Java
 * serialization writes every non-transient field, while the Parcel path writes only what
 * writeToParcel lists.
 */
public class AutoSuggestModelNew implements Serializable, Parcelable
{

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
     * public, static and named as it is; createFromParcel hands all the reading to the protected
     * constructor.
     */
    public static final Creator<AutoSuggestModelNew> CREATOR = new Creator<AutoSuggestModelNew>() {
        @Override
        public AutoSuggestModelNew createFromParcel(Parcel in) {
            return new AutoSuggestModelNew(in);
        }

        @Override
        public AutoSuggestModelNew[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, used when a typed array
            // of these objects is read back.
            return new AutoSuggestModelNew[size];
        }
    };
    /**
     * Fixes the Java serialization version; changing it makes instances serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = -1664522816757771069L;
    /**
     * Each JSON key maps to the field below it through SerializedName. Renaming the Java field
     * keeps the mapping, but changing the annotation string changes which key is read.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("oval")
    @Expose
    private String oval;
    @SerializedName("disp")
    @Expose
    private String disp;
    @SerializedName("display")
    @Expose
    private String display;
    /**
     * Numeric fields use boxed Long so that a key missing from the JSON leaves them null. A caller
     * that unboxes, for example getType() == 1, throws NullPointerException when the key was
     * absent.
     */
    @SerializedName("type")
    @Expose
    private Long type;
    @SerializedName("ncatid")
    @Expose
    private String ncatid;
    @SerializedName("flflg")
    @Expose
    private Long flflg;
    @SerializedName("aflg")
    @Expose
    private Long aflg;
    @SerializedName("asflg")
    @Expose
    private Long asflg;
    @SerializedName("enflg")
    @Expose
    private Long enflg;
    @SerializedName("enid")
    @Expose
    private String enid;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("phone")
    @Expose
    private Long phone;
    @SerializedName("movflg")
    @Expose
    private Long movflg;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("muser")
    @Expose
    private String muser;
    @SerializedName("paidstatus")
    @Expose
    private String paidstatus;
    @SerializedName("hcat")
    @Expose
    private String hcat;
    @SerializedName("hncid")
    @Expose
    private String hncid;
    @SerializedName("tabf")
    @Expose
    private String tabf;
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * The JSON key is long, a Java keyword, so the field is named _long and reached through
     * getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    private String _long;
    @SerializedName("subs")
    @Expose
    private String subs;
    @SerializedName("cot")
    @Expose
    private String cot;
    @SerializedName("parentc")
    @Expose
    private String parentc;
    @SerializedName("outlet_count")
    @Expose
    private Long outletCount;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("datacity")
    @Expose
    private String datacity;
    @SerializedName("syncity")
    @Expose
    private String syncity;
    @SerializedName("areaname")
    @Expose
    private String areaname;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("disp1")
    @Expose
    private String disp1;
    @SerializedName("disp2")
    @Expose
    private String disp2;
    @SerializedName("voice")
    @Expose
    private Long voice;
    @SerializedName("is_exact")
    @Expose
    private Long isExact;
    @SerializedName("fetchlocation")
    @Expose
    private Long fetchlocation;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("freetext")
    @Expose
    private String freetext;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("recent")
    @Expose
    private String recent;
    @SerializedName("popular")
    @Expose
    private String popular;
    @SerializedName("pd")
    @Expose
    private String pd;
    @SerializedName("userlat")
    @Expose
    private String userlat;
    @SerializedName("userlong")
    @Expose
    private String userlong;
    /**
     * Starts null and stays null unless Gson finds the key or setSpecval is called. Neither this
     * list nor specflg is written to the Parcel, so an unparcelled copy has both null.
     */
    @SerializedName("specval")
    @Expose
    private List<SpecValueModel> specval = null;
    @SerializedName("specflg")
    @Expose
    private String specflg;
    /**
     * Field initializers here and below run in every constructor, including the Parcel constructor
     * before it overwrites them, so a fresh object has isFrmRecent false and autosuggesttype set
     * to the string "0".
     */
    @SerializedName("isFrmRecent")
    @Expose
    private boolean isFrmRecent=false;
    /**
     * Although its initial value looks numeric, this is a String, so comparisons need equals
     * rather than ==.
     */
    @SerializedName("autosuggesttype")
    @Expose
    private String autosuggesttype="0";
    /**
     * These three fields carry no Gson annotations, so a Gson built with
     * excludeFieldsWithoutExposeAnnotation neither reads nor writes them; they can only be filled
     * through their setters.
     */
    private String fromPage="";
    private String pincode="";
    private SavedAddress addressdata=null;


    // addressdata is not parcelled; the read order must match writeToParcel
    protected AutoSuggestModelNew(Parcel in) {
        // Each readValue reads a type tag and then the value, so a null written by writeValue
        // comes back as null. If the sequence drifts, the cast throws ClassCastException, for
        // example when a String slot lands where a Long was written. The class loader argument is
        // consulted only for Parcelable or Serializable payloads, not for String or Long.
        this.id = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.value = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.oval = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.disp = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.display = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        // This is the first boxed Long slot. Every Long read here and below must sit at the same
        // position as its write in writeToParcel, or the following casts fail.
        this.type = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.ncatid = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.flflg = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.aflg = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.asflg = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.enflg = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.enid = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.rate = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.phone = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.movflg = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.distance = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.mid = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.muser = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.paidstatus = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.hcat = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.hncid = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.tabf = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.lat = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this._long = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.subs = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.cot = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.parentc = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.outletCount = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.city = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.datacity = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.syncity = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.areaname = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.lang = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.state = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.country = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.disp1 = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.disp2 = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.voice = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.isExact = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.fetchlocation = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
        this.html = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.freetext = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.url = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.recent = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.popular = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.pd = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        // isFrmRecent is written as a raw byte rather than through writeValue, so it is read with
        // readByte. Any nonzero byte becomes true, and writeToParcel writes only 1 or 0.
        this.isFrmRecent = in.readByte() != 0;
        this.autosuggesttype = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        // If writeToParcel wrote null for fromPage or pincode, they arrive as null here, even
        // though their declared initial value is an empty string.
        this.fromPage = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.pincode = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        // userlat and userlong are read last, after pincode, although they are declared much
        // earlier. What must match writeToParcel is the position in this method, not the
        // declaration order.
        this.userlat = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.userlong = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
    }

    /**
     * Returns the address held only in memory; after unparcelling it is null until setAddressdata
     * is called again.
     */
    public SavedAddress getAddressdata() {
        return addressdata;
    }

    public Long getAflg() {
        return aflg;
    }

    public String getAreaname() {
        return areaname;
    }

    public Long getAsflg() {
        return asflg;
    }

    public String getAutosuggesttype() {
        return autosuggesttype;
    }

    public String getCity() {
        return city;
    }

    public String getCot() {
        return cot;
    }

    public String getCountry() {
        return country;
    }

    public String getDatacity() {
        return datacity;
    }

    public String getDisp() {
        return disp;
    }

    public String getDisp1() {
        return disp1;
    }

    public String getDisp2() {
        return disp2;
    }

    public String getDisplay() {
        return display;
    }

    public String getDistance() {
        return distance;
    }

    public Long getEnflg() {
        return enflg;
    }

    public String getEnid() {
        return enid;
    }

    public Long getFetchlocation() {
        return fetchlocation;
    }

    public Long getFlflg() {
        return flflg;
    }

    public String getFreetext() {
        return freetext;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getHcat() {
        return hcat;
    }

    public String getHncid() {
        return hncid;
    }

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public Long getIsExact() {
        return isExact;
    }

    public String getLang() {
        return lang;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Returns the field behind the JSON long key; the getter name drops the underscore.
     */
    public String getLong() {
        return _long;
    }

    public String getMid() {
        return mid;
    }

    public Long getMovflg() {
        return movflg;
    }

    public String getMuser() {
        return muser;
    }

    public String getNcatid() {
        return ncatid;
    }

    public Long getOutletCount() {
        return outletCount;
    }

    public String getOval() {
        return oval;
    }

    public String getPaidstatus() {
        return paidstatus;
    }

    public String getParentc() {
        return parentc;
    }

    public String getPd() {
        return pd;
    }

    public Long getPhone() {
        return phone;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPopular() {
        return popular;
    }

    public String getRate() {
        return rate;
    }

    public String getRecent() {
        return recent;
    }

    public String getSpecflg() {
        return specflg;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show in this
     * object; it may be null.
     */
    public List<SpecValueModel> getSpecval() {
        return specval;
    }

    public String getState() {
        return state;
    }

    public String getSubs() {
        return subs;
    }

    public String getSyncity() {
        return syncity;
    }

    public String getTabf() {
        return tabf;
    }

    public Long getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserlat() {
        return userlat;
    }

    public String getUserlong() {
        return userlong;
    }

    public String getValue() {
        return value;
    }

    public Long getVoice() {
        return voice;
    }

    /**
     * Is-form accessor for the boolean; the matching setter is setFrmRecent.
     */
    public boolean isFrmRecent() {
        return isFrmRecent;
    }

    public void setAddressdata(SavedAddress addressdata) {
        this.addressdata = addressdata;
    }

    public void setAflg(Long aflg) {
        this.aflg = aflg;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setAsflg(Long asflg) {
        this.asflg = asflg;
    }

    public void setAutosuggesttype(String autosuggesttype) {
        this.autosuggesttype = autosuggesttype;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCot(String cot) {
        this.cot = cot;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDatacity(String datacity) {
        this.datacity = datacity;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public void setDisp1(String disp1) {
        this.disp1 = disp1;
    }

    public void setDisp2(String disp2) {
        this.disp2 = disp2;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEnflg(Long enflg) {
        this.enflg = enflg;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setFetchlocation(Long fetchlocation) {
        this.fetchlocation = fetchlocation;
    }

    public void setFlflg(Long flflg) {
        this.flflg = flflg;
    }

    public void setFreetext(String freetext) {
        this.freetext = freetext;
    }

    public void setFrmRecent(boolean frmRecent) {
        isFrmRecent = frmRecent;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setHcat(String hcat) {
        this.hcat = hcat;
    }

    public void setHncid(String hncid) {
        this.hncid = hncid;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExact(Long isExact) {
        this.isExact = isExact;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Sets the field behind the JSON long key.
     */
    public void setLong(String _long) {
        this._long = _long;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMovflg(Long movflg) {
        this.movflg = movflg;
    }

    public void setMuser(String muser) {
        this.muser = muser;
    }

    public void setNcatid(String ncatid) {
        this.ncatid = ncatid;
    }

    public void setOutletCount(Long outletCount) {
        this.outletCount = outletCount;
    }

    public void setOval(String oval) {
        this.oval = oval;
    }

    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

    public void setParentc(String parentc) {
        this.parentc = parentc;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public void setSpecflg(String specflg) {
        this.specflg = specflg;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through
     * getSpecval.
     */
    public void setSpecval(List<SpecValueModel> specval) {
        this.specval = specval;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubs(String subs) {
        this.subs = subs;
    }

    public void setSyncity(String syncity) {
        this.syncity = syncity;
    }

    public void setTabf(String tabf) {
        this.tabf = tabf;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserlat(String userlat) {
        this.userlat = userlat;
    }

    public void setUserlong(String userlong) {
        this.userlong = userlong;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVoice(Long voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field. String values are quoted and Long and boolean
        // values are printed bare, so a missing String prints as 'null' in quotes and a missing
        // Long as null without quotes. specval and addressdata print through their own toString.
        // The prefix reads AutoSuggestModel, not the class name.
        return "AutoSuggestModel{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", oval='" + oval + '\'' +
                ", disp='" + disp + '\'' +
                ", display='" + display + '\'' +
                ", type=" + type +
                ", ncatid='" + ncatid + '\'' +
                ", flflg=" + flflg +
                ", aflg=" + aflg +
                ", asflg=" + asflg +
                ", enflg=" + enflg +
                ", enid='" + enid + '\'' +
                ", rate='" + rate + '\'' +
                ", phone=" + phone +
                ", movflg=" + movflg +
                ", distance='" + distance + '\'' +
                ", mid='" + mid + '\'' +
                ", muser='" + muser + '\'' +
                ", paidstatus='" + paidstatus + '\'' +
                ", hcat='" + hcat + '\'' +
                ", hncid='" + hncid + '\'' +
                ", tabf='" + tabf + '\'' +
                ", lat='" + lat + '\'' +
                ", _long='" + _long + '\'' +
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
                ", disp1='" + disp1 + '\'' +
                ", disp2='" + disp2 + '\'' +
                ", voice=" + voice +
                ", isExact=" + isExact +
                ", fetchlocation=" + fetchlocation +
                ", html='" + html + '\'' +
                ", freetext='" + freetext + '\'' +
                ", url='" + url + '\'' +
                ", recent='" + recent + '\'' +
                ", popular='" + popular + '\'' +
                ", pd='" + pd + '\'' +
                ", userlat='" + userlat + '\'' +
                ", userlong='" + userlong + '\'' +
                ", specval=" + specval +
                ", specflg='" + specflg + '\'' +
                ", isFrmRecent=" + isFrmRecent +
                ", autosuggesttype='" + autosuggesttype + '\'' +
                ", fromPage='" + fromPage + '\'' +
                ", pincode='" + pincode + '\'' +
                ", addressdata=" + addressdata +
                '}';
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. Every value goes through writeValue, which records a type tag so that
        // nulls and boxed Longs round-trip; for example, a null phone is written as a null tag and
        // read back as null rather than 0.
        dest.writeValue(id);
        dest.writeValue(value);
        dest.writeValue(oval);
        dest.writeValue(disp);
        dest.writeValue(display);
        dest.writeValue(type);
        dest.writeValue(ncatid);
        dest.writeValue(flflg);
        dest.writeValue(aflg);
        dest.writeValue(asflg);
        dest.writeValue(enflg);
        dest.writeValue(enid);
        dest.writeValue(rate);
        dest.writeValue(phone);
        dest.writeValue(movflg);
        dest.writeValue(distance);
        dest.writeValue(mid);
        dest.writeValue(muser);
        dest.writeValue(paidstatus);
        dest.writeValue(hcat);
        dest.writeValue(hncid);
        dest.writeValue(tabf);
        dest.writeValue(lat);
        dest.writeValue(_long);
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
        dest.writeValue(disp1);
        dest.writeValue(disp2);
        dest.writeValue(voice);
        dest.writeValue(isExact);
        dest.writeValue(fetchlocation);
        dest.writeValue(html);
        dest.writeValue(freetext);
        dest.writeValue(url);
        dest.writeValue(recent);
        dest.writeValue(popular);
        dest.writeValue(pd);
        // Written as a single byte, 1 for true and 0 for false, at the same position where the
        // constructor calls readByte.
        dest.writeByte((byte) (isFrmRecent ? 1 : 0));
        dest.writeValue(autosuggesttype);
        dest.writeValue(fromPage);
        dest.writeValue(pincode);
        // userlat and userlong are the final slots. A new field must have its write added after
        // this line and its read added at the end of the constructor.
        dest.writeValue(userlat);
        dest.writeValue(userlong);
    }
}
