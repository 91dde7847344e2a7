/*
 * Holds one favourite entry as twenty string fields, each written by its own setter, with no
 * parsing or validation. Only seven of them (extraValue, extraFlag, id, mname, rate, value and
 * oval) have getters. The other thirteen can be seen only through toString. Numbers such as rate
 * stay as text, and any field never set stays null.
 */
package com.velrevan.search.favourites;

public class FavouriteRecord {
    private String mname;
    private String enflg;
    private String phone;
    private String areaname;
    private String dcity;
    private String enid;
    private String pop;
    private String type;
    private String city;
    private String id;
    private String rate;
    private String pflg;
    private String value;
    private String fword;
    private String oval;
    /**
     * Kept as text rather than a boolean, so whatever string setIsExact receives is stored
     * unchanged.
     */
    private String isExact;
    private String aflg;
    private String asflg;
    private String extraFlag;
    private String extraValue;

    public String getExtraValue() {
        return extraValue;
    }

    public String getExtraFlag() {
        return extraFlag;
    }

    public String getId() {
        return id;
    }

    public String getMname() {
        return mname;
    }

    public String getRate() {
        return rate;
    }

    public String getValue() {
        return value;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setAflg(String aflg) {
        this.aflg = aflg;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setAsflg(String asflg) {
        this.asflg = asflg;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public void setEnflg(String enflg) {
        this.enflg = enflg;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setExtraFlag(String extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setFword(String fword) {
        this.fword = fword;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExact(String isExact) {
        this.isExact = isExact;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getOval() {
        return oval;
    }

    public void setOval(String oval) {
        this.oval = oval;
    }

    public void setPflg(String pflg) {
        this.pflg = pflg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Lists eighteen fields in declaration order under the label "ClassPojo" and prints
        // isExact under the key "is_exact". extraFlag and extraValue are not included. Unset
        // fields appear as the text "null" through string concatenation.
        return "ClassPojo [mname = " + mname + ", enflg = " + enflg + ", phone = " + phone + ", areaname = " + areaname + ", dcity = " + dcity + ", enid = " + enid + ", pop = " + pop + ", type = " + type + ", city = " + city + ", id = " + id + ", rate = " + rate + ", pflg = " + pflg + ", value = " + value + ", fword = " + fword + ", oval = " + oval + ", is_exact = " + isExact + ", aflg = " + aflg + ", asflg = " + asflg + "]";
    }
}
