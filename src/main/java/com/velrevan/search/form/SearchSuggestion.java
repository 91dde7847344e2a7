/*
 * Carries one suggestion row from the JSON parsing in SearchSuggestionFragment to its adapter.
 * Only the document id, company name, oval, address and rate are kept and can be read back.
 */
package com.velrevan.search.form;

public class SearchSuggestion {

    private String docId;
    private String companyName;
    /**
     * Holds the response's oval value for live suggestions, but the company name for entries
     * rebuilt from stored history.
     */
    private String oval;
    private String address;
    private String rate;

    public String getAddress() {
        return this.address;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getOval() {
        return this.oval;
    }

    public String getRate() {
        return this.rate;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaFlag(String areaFlag) {
    }

    public void setAreaSuggestFlag(String areaSuggestFlag) {
    }

    public void setCity(String city) {
    }

    public void setDcity(String dcity) {
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setEnid(String enid) {
    }

    public void setEnflg(String enflg) {
    }

    public void setFword(String fword) {
    }

    public void setExact(String exact) {
    }

    public void setMname(String mname) {
    }

    public void setOval(String oval) {
        this.oval = oval;
    }

    public void setPflag(String pflag) {
    }

    public void setPhone(String phone) {
    }

    public void setPop(String pop) {
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setType(String type) {
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
