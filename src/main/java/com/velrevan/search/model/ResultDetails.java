/*
 * Plain mutable holder for one listing's display and call data: String fields, a Phones value and
 * an ActionInfo, with no validation and no derived values. Callers fill it through setters.
 * Several setters are alternate names that forward to another setter, so the value lands in a
 * field with a different name. Because the fields are private, only those with getters can be read
 * from outside.
 */
package com.velrevan.search.model;

import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageData.Phones;

public class ResultDetails {
    /**
     * Every field starts null and the getters return values unchanged, so readers must handle null
     * for anything that was never set.
     */
    private String title;
    private String city;
    private String website;
    private String area;
    private String landmark;
    private String rating;
    private String distance;
    private String subtitle;
    private String phone;
    private String address;
    private String imageUrl;
    /**
     * Holds the Phones value; setItem, setPhoneNumbers, setContactInfo and setPhoneData all write
     * this one field.
     */
    private Phones item;
    private String email;
    /**
     * The getter and setter pass the same reference through without copying, so changes made to
     * the object later show through this holder.
     */
    private ActionInfo actionInfo;
    private String callMode;
    private String b2bFlag;
    private String keyword;
    private String sessionId;
    private String smsEmailLink;
    private String categoryId;
    private String region;
    private String source;
    private String listingType;
    private String callArea;
    private String callType;
    private String catList;

    public Phones getItem() {
        return item;
    }

    public String getWebsite() {
        return website;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getRating() {
        return rating;
    }

    public String getEmail() {
        return email;
    }

    public String getDistance() {
        return distance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setItem(Phones item) {
        this.item = item;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /*
     * The call flow (FeedActionHandler.callAllocate and callNumbers) reads the fields under the
     * mapping HotelDetailsSheet writes: title holds the doc id, subtitle the name, address the paid
     * status, city the "bd" value, phone the national category id, website ask_mobile, area the
     * source page and item the numbers. The setters below write those fields under their own names.
     */

    public void setDocId(String docId) {
        // Each forwarding setter below only chooses which field receives the value; the value
        // itself is stored as given, null included.
        setTitle(docId);
    }

    /**
     * setName and setCompanyName both write subtitle, so whichever runs last decides what
     * getSubtitle returns.
     */
    public void setName(String name) {
        setSubtitle(name);
    }

    public void setCompanyName(String companyName) {
        setSubtitle(companyName);
    }

    /**
     * Stores into address, so after this runs getAddress returns the paid status.
     */
    public void setPaidStatus(String paidStatus) {
        setAddress(paidStatus);
    }

    public void setBd(String bd) {
        setCity(bd);
    }

    /**
     * setNationalCategoryId forwards here, and this forwards to setPhone, so both names end in the
     * phone field; a later setPhone call overwrites either one.
     */
    public void setNationalCatId(String nationalCatId) {
        setPhone(nationalCatId);
    }

    public void setNationalCategoryId(String nationalCategoryId) {
        setNationalCatId(nationalCategoryId);
    }

    public void setAskMobile(String askMobile) {
        setWebsite(askMobile);
    }

    /**
     * setSourcePage reaches area through this method, so both names share one stored value.
     */
    public void setFromPage(String fromPage) {
        setArea(fromPage);
    }

    public void setSourcePage(String sourcePage) {
        setFromPage(sourcePage);
    }

    /**
     * Three alias names for setItem; because each one goes through setItem, any change to setItem
     * reaches all of them.
     */
    public void setPhoneNumbers(Phones phoneNumbers) {
        setItem(phoneNumbers);
    }

    public void setContactInfo(Phones contactInfo) {
        setItem(contactInfo);
    }

    public void setPhoneData(Phones phoneData) {
        setItem(phoneData);
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    /**
     * From here down, each setter writes its own like-named field directly instead of forwarding.
     */
    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public void setB2bFlag(String b2bFlag) {
        this.b2bFlag = b2bFlag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSmsEmailLink(String smsEmailLink) {
        this.smsEmailLink = smsEmailLink;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public void setCallArea(String callArea) {
        this.callArea = callArea;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCatList(String catList) {
        this.catList = catList;
    }
}
