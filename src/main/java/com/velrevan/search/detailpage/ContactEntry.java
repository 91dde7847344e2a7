/*
 * Carries one contact: contract id, company name, phone and distance, each with a getter and
 * setter, public for direct access; setNote accepts a note but keeps nothing. The rating screens
 * use it as one sub-rating row as well.
 */
package com.velrevan.search.detailpage;

public class ContactEntry {
    public String contractId;
    public String companyName;
    public String phone;
    public float distance;

    /** As a sub-rating row of the rating screens: its id, rate type, value, reviewer and date. */
    private String id;
    private String rateType;
    private float rating;
    private String vname;
    private String createdAt;

    public String getContractId() {
        return contractId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhone() {
        return phone;
    }

    public float getDistance() {
        return distance;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setNote(String note) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    /** The row's label: its rate type. */
    public String getTitle() {
        return rateType;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
