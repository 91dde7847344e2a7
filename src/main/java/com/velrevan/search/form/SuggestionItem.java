/*
 * Holds one search suggestion as five string properties (document id, display name, name, address
 * and star), each with a getter and setter. The remaining setters take a value and store nothing,
 * so those properties cannot be read back.
 */
package com.velrevan.search.form;

public class SuggestionItem {
    /**
     * Every field stays null until its setter is called, and each getter returns the last value
     * set, unchecked.
     */
    private String  docId;
    private String  displayName;
    private String  name;
    private String  address;
    private String  star;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStar() {
        return star;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Each setter from here down has an empty body, so a value passed in, such as a popularity or
     * phone, is dropped.
     */
    public void setPopularity(String popularity) {
    }

    public void setDisplayCity(String displayCity) {
    }

    public void setExactMatch(String exactMatch) {
    }

    public void setType(String type) {
    }

    public void setPaidFlag(String paidFlag) {
    }

    public void setCity(String city) {
    }

    public void setAreaFlag(String areaFlag) {
    }

    public void setAreaSuggestFlag(String areaSuggestFlag) {
    }

    public void setEnFlag(String enFlag) {
    }

    public void setEnId(String enId) {
    }

    public void setPhone(String phone) {
    }

    public void setMerchantName(String merchantName) {
    }

    public void setFuzzyWord(String fuzzyWord) {
    }
}
