/*
 * Represents one autosuggest entry, filled by Gson from JSON through the @SerializedName keys and
 * carried between Android components either by Java serialization or as a Parcelable. Most fields
 * hold raw server values, strings for text and ids and boxed Long for numeric flags. A few fields
 * (fromPage, pincode, search, pos, addressdata) have no JSON key and are set by callers after
 * parsing. writeToParcel and the Parcel constructor form a pair that must write and read the same
 * fields in exactly the same order, and CREATOR is the entry point Android uses to rebuild an
 * instance. Only part of the state crosses a Parcel, so a rebuilt copy can differ from the one
 * written.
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
 * Both Serializable and Parcelable, so the same object can travel either way, but the two paths
 * keep different sets of fields. Java serialization includes every non-transient field, while the
 * Parcel path covers only what writeToParcel writes.
 */
public class AutoSuggestModel implements Serializable, Parcelable {


    /**
     * A fixed version id lets Java serialization accept previously stored instances after
     * compatible changes such as added fields. Changing this number makes those older copies fail
     * to load.
     */
    private static final long serialVersionUID = -1664522816757771069L;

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
     * Numeric JSON values land in a boxed Long, so an absent key leaves null and unboxing it in a
     * caller would throw. The same holds for every other Long flag here.
     */
    @Expose
    @SerializedName("type")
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

    /**
     * Held as a Long, so any leading zeros in the JSON number are lost, and null marks a missing
     * key.
     */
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
     * Named long1 because long is a Java keyword. The annotation still binds it to the JSON key
     * long, and its accessors are getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    private String long1;

    @SerializedName("subs")
    @Expose
    private String subs;

    @SerializedName("cot")
    @Expose
    private String cot;

    @SerializedName("parentc")
    @Expose
    private String parentc;

    /**
     * The Java name differs from the JSON key outlet_count. The annotation decides the mapping,
     * not the name, as with isExact for is_exact.
     */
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

    /**
     * Bound to the JSON key jdmid even though the field and its accessors say jdmurl. Renaming the
     * field is harmless, but changing the annotation breaks parsing.
     */
    @SerializedName("jdmid")
    @Expose
    private String jdmurl;

    @SerializedName("userlat")
    @Expose
    private String userlat;

    @SerializedName("userlong")
    @Expose
    private String userlong;

    /**
     * Filled by Gson from a JSON array but never written to the Parcel, so a copy rebuilt through
     * CREATOR has this list null.
     */
    @SerializedName("specval")
    @Expose
    private List<SpecValueModel> specval;

    @SerializedName("specflg")
    @Expose
    private String specflg;



    /**
     * Gson reads fields directly, so the JSON key isFrmRecent maps here even though the getter is
     * isFrmRecent() and the setter is setFrmRecent. Gson creates the object through the
     * no-argument constructor, so the initializer runs first and the value stays false when the
     * key is absent.
     */
    @SerializedName("isFrmRecent")
    @Expose
    private boolean isFrmRecent = false;


    /**
     * Stays the string 0 when the JSON omits autosuggesttype. The Parcel constructor overwrites it
     * with whatever was written, so a written null stays null after the round trip.
     */
    @SerializedName("autosuggesttype")
    @Expose
    private String autosuggesttype = "0";

    /**
     * Starts empty rather than null when the JSON omits hk, and crosses the Parcel right after
     * autosuggesttype.
     */
    @SerializedName("hk")
    @Expose
    private String hk = "";

    private String fromPage = "";
    /**
     * Like fromPage, set by callers and carried across a Parcel, unlike search and pos.
     */
    private String pincode = "";

    /**
     * Set only through setPos and not written to the Parcel, so a copy rebuilt through CREATOR
     * reads 0 here.
     */
    private int pos;
    /**
     * Written last in writeToParcel and read last in the Parcel constructor. Any new parcelled
     * field must be added to both at matching positions.
     */
    @SerializedName("mcatflg")
    @Expose
    private String mcatflg;

    public SavedAddress getAddressdata() {
        return addressdata;
    }

    public void setAddressdata(SavedAddress addressdata) {
        this.addressdata = addressdata;
    }

    /**
     * Starts null and is never written to the Parcel, so a copy rebuilt through CREATOR loses the
     * attached SavedAddress. Java serialization does include it, which requires the referenced
     * object to be serializable.
     */
    private SavedAddress addressdata = null;
    /**
     * Defaults to the empty string and, like pos, appears neither in toString nor in the Parcel.
     */
    private String search = "";


    /**
     * *
     *
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * *
     *
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * *
     *
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * *
     *
     * @param value The value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * *
     *
     * @return The oval
     */
    public String getOval() {
        return oval;
    }

    /**
     * *
     *
     * @param oval The oval
     */
    public void setOval(String oval) {
        this.oval = oval;
    }

    /**
     * *
     *
     * @return The disp
     */
    public String getDisp() {
        return disp;
    }

    /**
     * *
     *
     * @param disp The disp
     */
    public void setDisp(String disp) {
        this.disp = disp;
    }

    /**
     * *
     *
     * @return The display
     */
    public String getDisplay() {
        return display;
    }

    /**
     * *
     *
     * @param display The display
     */
    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * *
     *
     * @return The type
     */
    public Long getType() {
        return type;
    }

    /**
     * *
     *
     * @param type The type
     */
    public void setType(Long type) {
        this.type = type;
    }

    /**
     * *
     *
     * @return The ncatid
     */
    public String getNcatid() {
        return ncatid;
    }

    /**
     * *
     *
     * @param ncatid The ncatid
     */
    public void setNcatid(String ncatid) {
        this.ncatid = ncatid;
    }

    /**
     * *
     *
     * @return The flflg
     */
    public Long getFlflg() {
        return flflg;
    }

    /**
     * *
     *
     * @param flflg The flflg
     */
    public void setFlflg(Long flflg) {
        this.flflg = flflg;
    }

    /**
     * *
     *
     * @return The aflg
     */
    public Long getAflg() {
        return aflg;
    }

    /**
     * *
     *
     * @param aflg The aflg
     */
    public void setAflg(Long aflg) {
        this.aflg = aflg;
    }

    /**
     * *
     *
     * @return The asflg
     */
    public Long getAsflg() {
        return asflg;
    }

    /**
     * *
     *
     * @param asflg The asflg
     */
    public void setAsflg(Long asflg) {
        this.asflg = asflg;
    }

    /**
     * *
     *
     * @return The enflg
     */
    public Long getEnflg() {
        return enflg;
    }

    /**
     * *
     *
     * @param enflg The enflg
     */
    public void setEnflg(Long enflg) {
        this.enflg = enflg;
    }

    /**
     * *
     *
     * @return The enid
     */
    public String getEnid() {
        return enid;
    }

    /**
     * *
     *
     * @param enid The enid
     */
    public void setEnid(String enid) {
        this.enid = enid;
    }

    /**
     * *
     *
     * @return The rate
     */
    public String getRate() {
        return rate;
    }

    /**
     * *
     *
     * @param rate The rate
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * *
     *
     * @return The phone
     */
    public Long getPhone() {
        return phone;
    }

    /**
     * *
     *
     * @param phone The phone
     */
    public void setPhone(Long phone) {
        this.phone = phone;
    }

    /**
     * *
     *
     * @return The movflg
     */
    public Long getMovflg() {
        return movflg;
    }

    /**
     * *
     *
     * @param movflg The movflg
     */
    public void setMovflg(Long movflg) {
        this.movflg = movflg;
    }

    /**
     * *
     *
     * @return The distance
     */
    public String getDistance() {
        return distance;
    }

    /**
     * *
     *
     * @param distance The distance
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * *
     *
     * @return The mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * *
     *
     * @param mid The mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * *
     *
     * @return The muser
     */
    public String getMuser() {
        return muser;
    }

    /**
     * *
     *
     * @param muser The muser
     */
    public void setMuser(String muser) {
        this.muser = muser;
    }

    /**
     * *
     *
     * @return The paidstatus
     */
    public String getPaidstatus() {
        return paidstatus;
    }

    /**
     * *
     *
     * @param paidstatus The paidstatus
     */
    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

    /**
     * *
     *
     * @return The hcat
     */
    public String getHcat() {
        return hcat;
    }

    /**
     * *
     *
     * @param hcat The hcat
     */
    public void setHcat(String hcat) {
        this.hcat = hcat;
    }

    /**
     * *
     *
     * @return The hncid
     */
    public String getHncid() {
        return hncid;
    }

    /**
     * *
     *
     * @param hncid The hncid
     */
    public void setHncid(String hncid) {
        this.hncid = hncid;
    }

    /**
     * *
     *
     * @return The tabf
     */
    public String getTabf() {
        return tabf;
    }

    /**
     * *
     *
     * @param tabf The tabf
     */
    public void setTabf(String tabf) {
        this.tabf = tabf;
    }

    /**
     * *
     *
     * @return The lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * *
     *
     * @param lat The lat
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * *
     *
     * @return The long
     */
    public String getLong() {
        // Returns the value parsed from the JSON key long, which is kept in long1.
        return long1;
    }

    /**
     * *
     *
     * @param long1 The long
     */
    public void setLong(String long1) {
        this.long1 = long1;
    }

    /**
     * *
     *
     * @return The subs
     */
    public String getSubs() {
        return subs;
    }

    /**
     * *
     *
     * @param subs The subs
     */
    public void setSubs(String subs) {
        this.subs = subs;
    }

    /**
     * *
     *
     * @return The cot
     */
    public String getCot() {
        return cot;
    }

    /**
     * *
     *
     * @param cot The cot
     */
    public void setCot(String cot) {
        this.cot = cot;
    }

    /**
     * *
     *
     * @return The parentc
     */
    public String getParentc() {
        return parentc;
    }

    /**
     * *
     *
     * @param parentc The parentc
     */
    public void setParentc(String parentc) {
        this.parentc = parentc;
    }

    /**
     * *
     *
     * @return The outletCount
     */
    public Long getOutletCount() {
        return outletCount;
    }

    /**
     * *
     *
     * @param outletCount The outlet_count
     */
    public void setOutletCount(Long outletCount) {
        this.outletCount = outletCount;
    }

    /**
     * *
     *
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * *
     *
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * *
     *
     * @return The datacity
     */
    public String getDatacity() {
        return datacity;
    }

    /**
     * *
     *
     * @param datacity The datacity
     */
    public void setDatacity(String datacity) {
        this.datacity = datacity;
    }

    /**
     * *
     *
     * @return The syncity
     */
    public String getSyncity() {
        return syncity;
    }

    /**
     * *
     *
     * @param syncity The syncity
     */
    public void setSyncity(String syncity) {
        this.syncity = syncity;
    }

    /**
     * *
     *
     * @return The areaname
     */
    public String getAreaname() {
        return areaname;
    }

    /**
     * *
     *
     * @param areaname The areaname
     */
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    /**
     * *
     *
     * @return The lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * *
     *
     * @param lang The lang
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * *
     *
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * *
     *
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * *
     *
     * @return The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * *
     *
     * @param country The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * *
     *
     * @return The disp1
     */
    public String getDisp1() {
        return disp1;
    }

    /**
     * *
     *
     * @param disp1 The disp1
     */
    public void setDisp1(String disp1) {
        this.disp1 = disp1;
    }

    /**
     * *
     *
     * @return The disp2
     */
    public String getDisp2() {
        return disp2;
    }

    /**
     * *
     *
     * @param disp2 The disp2
     */
    public void setDisp2(String disp2) {
        this.disp2 = disp2;
    }

    /**
     * *
     *
     * @return The voice
     */
    public Long getVoice() {
        return voice;
    }

    /**
     * *
     *
     * @param voice The voice
     */
    public void setVoice(Long voice) {
        this.voice = voice;
    }

    /**
     * *
     *
     * @return The isExact
     */
    public Long getIsExact() {
        return isExact;
    }

    /**
     * *
     *
     * @param isExact The is_exact
     */
    public void setIsExact(Long isExact) {
        this.isExact = isExact;
    }

    /**
     * *
     *
     * @return The fetchlocation
     */
    public Long getFetchlocation() {
        return fetchlocation;
    }

    /**
     * *
     *
     * @param fetchlocation The fetchlocation
     */
    public void setFetchlocation(Long fetchlocation) {
        this.fetchlocation = fetchlocation;
    }

    /**
     * *
     *
     * @return The html
     */
    public String getHtml() {
        return html;
    }

    /**
     * *
     *
     * @param html The html
     */
    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * *
     *
     * @return The freetext
     */
    public String getFreetext() {
        return freetext;
    }

    /**
     * *
     *
     * @param freetext The freetext
     */
    public void setFreetext(String freetext) {
        this.freetext = freetext;
    }

    /**
     * *
     *
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * *
     *
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * *
     *
     * @return The recent
     */
    public String getRecent() {
        return recent;
    }

    /**
     * *
     *
     * @param recent The recent
     */
    public void setRecent(String recent) {
        this.recent = recent;
    }

    /**
     * *
     *
     * @return The popular
     */
    public String getPopular() {
        return popular;
    }

    /**
     * *
     *
     * @param popular The popular
     */
    public void setPopular(String popular) {
        this.popular = popular;
    }

    /**
     * *
     *
     * @return The pd
     */
    public String getPd() {
        return pd;
    }

    /**
     * *
     *
     * @param pd The pd
     */
    public void setPd(String pd) {
        this.pd = pd;
    }

    /**
     * *
     *
     * @return The jdmurl
     */
    public String getJdmurl() {
        return jdmurl;
    }

    /**
     * *
     *
     * @param jdmurl The jdmurl
     */
    public void setJdmurl(String jdmurl) {
        this.jdmurl = jdmurl;
    }

    /**
     * *
     *
     * @return The userlat
     */
    public String getUserlat() {
        return userlat;
    }

    /**
     * *
     *
     * @param userlat The userlat
     */
    public void setUserlat(String userlat) {
        this.userlat = userlat;
    }

    /**
     * *
     *
     * @return The userlong
     */
    public String getUserlong() {
        return userlong;
    }

    /**
     * *
     *
     * @param userlong The userlong
     */
    public void setUserlong(String userlong) {
        this.userlong = userlong;
    }

    public List<SpecValueModel> getSpecval() {
        return specval;
    }

    public void setSpecval(List<SpecValueModel> specval) {
        this.specval = specval;
    }

    public String getSpecflg() {
        return specflg;
    }

    public void setSpecflg(String specflg) {
        this.specflg = specflg;
    }

    public boolean isFrmRecent() {
        return isFrmRecent;
    }

    public void setFrmRecent(boolean frmRecent) {
        // The parameter name differs from the field, so the assignment needs no this prefix. Gson
        // fills the field directly and never calls this setter.
        isFrmRecent = frmRecent;
    }

    public String getAutosuggesttype() {
        return autosuggesttype;
    }

    public void setAutosuggesttype(String autosuggesttype) {
        this.autosuggesttype = autosuggesttype;
    }

    public String getHk() {
        return hk;
    }

    public void setHk(String hk) {
        this.hk = hk;
    }

    /**
     * Returns the empty string unless a caller, or a Parcel that carried a null, replaced it.
     */
    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }



    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


    public String getMcatflg() {
        return mcatflg;
    }

    public void setMcatflg(String mcatflg) {
        this.mcatflg = mcatflg;
    }


    /**
     * Lists most fields for logging, printing null for unset ones and labelling long1 as _long.
     * hk, pos, search and mcatflg are left out, so two instances that print the same can still
     * differ in those.
     */
    @Override
    public String toString() {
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
                ", _long='" + long1 + '\'' +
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
                ", jdmurl='" + jdmurl + '\'' +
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled fields one by one with writeValue, which records a type tag before each
     * value and accepts null, so every object field round-trips including nulls. The flags
     * argument is not used. The order here is the wire format: the Parcel constructor reads by
     * position, so inserting, removing or reordering a line without the same edit there shifts
     * every later field into the wrong slot, where the casts on read fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.value);
        dest.writeValue(this.oval);
        dest.writeValue(this.disp);
        dest.writeValue(this.display);
        // Long fields also go through writeValue so a null Long survives. writeLong takes a
        // primitive, so unboxing a null for it would throw.
        dest.writeValue(this.type);
        dest.writeValue(this.ncatid);
        dest.writeValue(this.flflg);
        dest.writeValue(this.aflg);
        dest.writeValue(this.asflg);
        dest.writeValue(this.enflg);
        dest.writeValue(this.enid);
        dest.writeValue(this.rate);
        dest.writeValue(this.phone);
        dest.writeValue(this.movflg);
        dest.writeValue(this.distance);
        dest.writeValue(this.mid);
        dest.writeValue(this.muser);
        dest.writeValue(this.paidstatus);
        dest.writeValue(this.hcat);
        dest.writeValue(this.hncid);
        dest.writeValue(this.tabf);
        dest.writeValue(this.lat);
        // long1 is written between lat and subs, and its read sits at the same position in the
        // Parcel constructor.
        dest.writeValue(this.long1);
        dest.writeValue(this.subs);
        dest.writeValue(this.cot);
        dest.writeValue(this.parentc);
        dest.writeValue(this.outletCount);
        dest.writeValue(this.city);
        dest.writeValue(this.datacity);
        dest.writeValue(this.syncity);
        dest.writeValue(this.areaname);
        dest.writeValue(this.lang);
        dest.writeValue(this.state);
        dest.writeValue(this.country);
        dest.writeValue(this.disp1);
        dest.writeValue(this.disp2);
        dest.writeValue(this.voice);
        dest.writeValue(this.isExact);
        dest.writeValue(this.fetchlocation);
        dest.writeValue(this.html);
        dest.writeValue(this.freetext);
        dest.writeValue(this.url);
        dest.writeValue(this.recent);
        dest.writeValue(this.popular);
        dest.writeValue(this.pd);
        dest.writeValue(this.jdmurl);
        // The only primitive field, so it is encoded as one byte, 1 for true and 0 for false,
        // instead of through writeValue.
        dest.writeByte((byte) (isFrmRecent ? 1 : 0));
        // autosuggesttype follows the boolean byte directly, so the reader must consume that byte
        // before reading this value.
        dest.writeValue(this.autosuggesttype);
        dest.writeValue(this.hk);
        dest.writeValue(this.fromPage);
        dest.writeValue(this.pincode);
        // userlat and userlong are declared before specval but written here after pincode. The
        // reader follows this position, not the declaration order.
        dest.writeValue(this.userlat);
        dest.writeValue(this.userlong);
        dest.writeValue(this.mcatflg);
    }

    /**
     * Lets Gson and callers create an empty instance with the field defaults applied, alongside
     * the Parcel constructor.
     */
    public AutoSuggestModel() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel produced. Field
     * initializers run before this body, so defaults such as autosuggesttype = 0 are replaced by
     * whatever was read, including null. Fields never written (specval, pos, addressdata, search)
     * keep their initial values: null, 0, null and the empty string.
     */
    protected AutoSuggestModel(Parcel in) {
        // readValue reads the type tag written by writeValue and returns a boxed value. The cast
        // would throw ClassCastException if the two methods ever disagreed on this slot's type.
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.value = (String) in.readValue(String.class.getClassLoader());
        this.oval = (String) in.readValue(String.class.getClassLoader());
        this.disp = (String) in.readValue(String.class.getClassLoader());
        this.display = (String) in.readValue(String.class.getClassLoader());
        // Cast to Long because writeValue tagged a Long here. A null written for type comes back
        // as null, and the cast passes.
        this.type = (Long) in.readValue(Long.class.getClassLoader());
        this.ncatid = (String) in.readValue(String.class.getClassLoader());
        this.flflg = (Long) in.readValue(Long.class.getClassLoader());
        this.aflg = (Long) in.readValue(Long.class.getClassLoader());
        this.asflg = (Long) in.readValue(Long.class.getClassLoader());
        this.enflg = (Long) in.readValue(Long.class.getClassLoader());
        this.enid = (String) in.readValue(String.class.getClassLoader());
        this.rate = (String) in.readValue(String.class.getClassLoader());
        this.phone = (Long) in.readValue(Long.class.getClassLoader());
        this.movflg = (Long) in.readValue(Long.class.getClassLoader());
        this.distance = (String) in.readValue(String.class.getClassLoader());
        this.mid = (String) in.readValue(String.class.getClassLoader());
        this.muser = (String) in.readValue(String.class.getClassLoader());
        this.paidstatus = (String) in.readValue(String.class.getClassLoader());
        this.hcat = (String) in.readValue(String.class.getClassLoader());
        this.hncid = (String) in.readValue(String.class.getClassLoader());
        this.tabf = (String) in.readValue(String.class.getClassLoader());
        this.lat = (String) in.readValue(String.class.getClassLoader());
        this.long1 = (String) in.readValue(String.class.getClassLoader());
        this.subs = (String) in.readValue(String.class.getClassLoader());
        this.cot = (String) in.readValue(String.class.getClassLoader());
        this.parentc = (String) in.readValue(String.class.getClassLoader());
        this.outletCount = (Long) in.readValue(Long.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.datacity = (String) in.readValue(String.class.getClassLoader());
        this.syncity = (String) in.readValue(String.class.getClassLoader());
        this.areaname = (String) in.readValue(String.class.getClassLoader());
        this.lang = (String) in.readValue(String.class.getClassLoader());
        this.state = (String) in.readValue(String.class.getClassLoader());
        this.country = (String) in.readValue(String.class.getClassLoader());
        this.disp1 = (String) in.readValue(String.class.getClassLoader());
        this.disp2 = (String) in.readValue(String.class.getClassLoader());
        this.voice = (Long) in.readValue(Long.class.getClassLoader());
        this.isExact = (Long) in.readValue(Long.class.getClassLoader());
        this.fetchlocation = (Long) in.readValue(Long.class.getClassLoader());
        this.html = (String) in.readValue(String.class.getClassLoader());
        this.freetext = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.recent = (String) in.readValue(String.class.getClassLoader());
        this.popular = (String) in.readValue(String.class.getClassLoader());
        this.pd = (String) in.readValue(String.class.getClassLoader());
        this.jdmurl = (String) in.readValue(String.class.getClassLoader());
        // Consumes the single byte written for isFrmRecent: 0 gives false, and any other value
        // gives true.
        this.isFrmRecent = in.readByte() != 0;
        this.autosuggesttype = (String) in.readValue(String.class.getClassLoader());
        this.hk = (String) in.readValue(String.class.getClassLoader());
        this.fromPage = (String) in.readValue(String.class.getClassLoader());
        this.pincode = (String) in.readValue(String.class.getClassLoader());
        this.userlat = (String) in.readValue(String.class.getClassLoader());
        this.userlong = (String) in.readValue(String.class.getClassLoader());
        // Must stay the final read to match mcatflg being the final write.
        this.mcatflg = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel the class, so it must keep that
     * name and stay public and static.
     */
    public static final Creator<AutoSuggestModel> CREATOR = new Creator<AutoSuggestModel>() {
        @Override
        public AutoSuggestModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all of the reading.
            return new AutoSuggestModel(source);
        }

        @Override
        public AutoSuggestModel[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, used when a Parcel holds
            // an array of these objects.
            return new AutoSuggestModel[size];
        }
    };
}
