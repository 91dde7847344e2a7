/*
 * Holds one business location as plain string and list fields, filled through setters and read
 * back by getters, with no checks or conversions in between. Java serialization copies every
 * field, so the objects referenced by an, bdParams, contactDetails and verticalData must
 * themselves be Serializable for a write to succeed. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or removing a field makes earlier serialized
 * instances unreadable.
 */
package com.velrevan.search.detailpage.detailsbean.locationsDetail;

import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.model.VerticalData;
import com.velrevan.search.resultpage.ActionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Location implements Serializable {
    private String address;
    private ActionInfo an;
    private BdParams bdParams;
    private String callalocation;
    /**
     * Starts null, unlike verticalData, so callers must null-check it before iterating unless a
     * setter has run.
     */
    private List<String> clinicTiings = null;
    private String companyname;
    private String consultaion_fee;
    private String contact;
    /**
     * Also starts null, and stays null when setContactDetails is never called.
     */
    private List<PhoneNumberData> contactDetails = null;
    private String distance;
    private String docid;
    private String landlineDisplay;
    /**
     * Latitude and longitude are kept as text, so any numeric use needs parsing by the caller, and
     * a malformed value only shows up there.
     */
    private String latitude;
    private String longitude;
    private String mappointer;
    private String mobileDisplay;
    private String paidstatus;
    /**
     * Initialised to an empty list so getVerticalData returns a non-null list by default;
     * setVerticalData can still replace it with null.
     */
    private ArrayList<VerticalData> verticalData=new ArrayList<>();
    private String vNumber;

    public String getAddress() {
        return address;
    }

    public ActionInfo getAn() {
        return an;
    }

    public BdParams getBdParams() {
        return bdParams;
    }

    public String getCallalocation() {
        return callalocation;
    }

    public List<String> getClinicTiings() {
        return clinicTiings;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getConsultaion_fee() {
        return consultaion_fee;
    }

    public String getContact() {
        return contact;
    }

    public List<PhoneNumberData> getContactDetails() {
        return contactDetails;
    }

    public String getDistance() {
        return distance;
    }

    public String getDocid() {
        return docid;
    }

    public String getLandlineDisplay() {
        return landlineDisplay;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMappointer() {
        return mappointer;
    }

    public String getMobileDisplay() {
        return mobileDisplay;
    }

    public String getPaidstatus() {
        return paidstatus;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this Location's
     * data.
     */
    public ArrayList<VerticalData> getVerticalData() {
        return verticalData;
    }

    public String getvNumber() {
        return vNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAn(ActionInfo an) {
        this.an = an;
    }

    public void setBdParams(BdParams bdParams) {
        this.bdParams = bdParams;
    }

    public void setCallalocation(String callalocation) {
        this.callalocation = callalocation;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setClinicTiings(List<String> clinicTiings) {
        this.clinicTiings = clinicTiings;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setConsultaion_fee(String consultaion_fee) {
        this.consultaion_fee = consultaion_fee;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactDetails(List<PhoneNumberData> contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setLandlineDisplay(String landlineDisplay) {
        this.landlineDisplay = landlineDisplay;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMappointer(String mappointer) {
        this.mappointer = mappointer;
    }

    public void setMobileDisplay(String mobileDisplay) {
        this.mobileDisplay = mobileDisplay;
    }

    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

    /**
     * Replaces the default empty list; passing null makes getVerticalData return null.
     */
    public void setVerticalData(ArrayList<VerticalData> verticalData) {
        this.verticalData = verticalData;
    }

    public void setvNumber(String vNumber) {
        this.vNumber = vNumber;
    }
}
