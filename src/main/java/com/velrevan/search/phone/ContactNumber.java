package com.velrevan.search.phone;

/**
 * One number of a listing's contact list, with the listing (contract id and company name) it
 * belongs to. The type tells which list of the listing it came from.
 */
public class ContactNumber extends PhoneContact {

    public static final String TYPE_MOBILE = MOBILE_TYPE;
    public static final String TYPE_ISD = "PHONE_TYPE_ISD";
    public static final String TYPE_LANDLINE = "PHONE_TYPE_LANDLINE";
    public static final String TYPE_VIRTUAL = VNUMBER_TYPE;
    public static final String TYPE_TOLL_FREE = TOLLFREE_TYPE;

    private String contractId;
    private String companyName;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
