/*
 * Carries one contact: contract id, company name, phone and distance, each with a getter and
 * setter. setNote accepts a note but keeps nothing, so getters return only the four stored fields,
 * which are also public for direct access.
 */
package com.velrevan.search.detailpage;

public class ContactEntry {
    public String contractId;
    public String companyName;
    public String phone;
    public float distance;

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
}
