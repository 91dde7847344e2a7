/*
 * Holds one company's search-result fields as strings. Every field has a setter, only six have
 * getters, and toString lists most of them for logging.
 */
package com.velrevan.search.favourites;

public class CompanyInfo {
    /**
     * Every value, flags included, is stored as a string with no parsing or checks; unset fields
     * stay null.
     */
    private String merchantName, enFlag, phone, areaName, dCity,
            enId, popularity, type, city, companyId, rate, phoneFlag, value,
            fuzzyWord, oldValue, isExact, addressFlag, addressSearchFlag, subtitle, tagLabel;

    /**
     * Only tag label, subtitle, company id, merchant name, rate and value can be read back; the
     * other fields show up only through toString.
     */
    public String getTagLabel() {
        return tagLabel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRate() {
        return rate;
    }

    public String getValue() {
        return value;
    }

    /**
     * Setters store values unchanged; there is no validation and no trimming.
     */
    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddressSearchFlag(String addressSearchFlag) {
        this.addressSearchFlag = addressSearchFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDCity(String dCity) {
        this.dCity = dCity;
    }

    public void setEnFlag(String enFlag) {
        this.enFlag = enFlag;
    }

    public void setEnId(String enId) {
        this.enId = enId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFuzzyWord(String fuzzyWord) {
        this.fuzzyWord = fuzzyWord;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIsExact(String isExact) {
        this.isExact = isExact;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setPhoneFlag(String phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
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


    /**
     * Lists the fields under short keys such as mname and pflg; subtitle and tagLabel are left
     * out.
     */
    @Override
    public String toString() {

        return "ClassPojo [mname = " + merchantName + ", enflg = " + enFlag + ", phone = "
                + phone + ", areaname = " + areaName + ", dcity = " + dCity
                + ", enid = " + enId + ", pop = " + popularity + ", type = "
                + type + ", city = " + city + ", id = " + companyId + ", rate = "
                + rate + ", pflg = " + phoneFlag + ", value = " + value
                + ", fword = " + fuzzyWord + ", oval = " + oldValue
                + ", is_exact = " + isExact + ", aflg = " + addressFlag
                + ", asflg = " + addressSearchFlag + "]";
    }
}
