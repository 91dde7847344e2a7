/*
 * Serializable holder for one phone entry's name, number, region and an extra string, with plain
 * getters and setters.
 */
package com.velrevan.search.call;

import java.io.Serializable;

public class PhoneNumberData implements Serializable {

    /**
     * These type labels are static and not final, so they are shared by all instances, can be
     * reassigned, and are never stored in an object.
     */
    public static String mobileType = "PHONE_TYPE_MOBILE";
    public static String tollFreeType = "PHONE_TYPE_TOLLFREE";
    public static String contactType = "PHONE_TYPE_CONTACT";
    public static String vNumberType = "PHONE_TYPE_VNUMBER";

    /** The same labels as constants, under the names the type and region setters are called with. */
    public static final String TYPE_MOBILE = "PHONE_TYPE_MOBILE";
    public static final String TYPE_TOLLFREE = "PHONE_TYPE_TOLLFREE";
    public static final String TYPE_TOLL_FREE = TYPE_TOLLFREE;
    public static final String TYPE_CONTACT = "PHONE_TYPE_CONTACT";
    public static final String TYPE_VIRTUAL = "PHONE_TYPE_VNUMBER";
    public static final String TYPE_VNUMBER = TYPE_VIRTUAL;
    public static final String TYPE_LANDLINE = "PHONE_TYPE_LANDLINE";
    public static final String TYPE_PHONE = TYPE_CONTACT;
    public static final String TYPE_OTHER = "PHONE_TYPE_OTHER";
    /** A number shown as stored, without the country prefix. */
    public static final String TYPE_UNFORMATTED = "PHONE_TYPE_UNFORMATTED";
    public static final String virtualNumberType = TYPE_VIRTUAL;
    public static final String rtollFree = TYPE_TOLLFREE;
    public static final String REGION_T = TYPE_TOLLFREE;
    public static final String REGION_L = TYPE_LANDLINE;
    public static final String REGION_M = TYPE_MOBILE;
    public static final String REGION_VIRTUAL = TYPE_VIRTUAL;

    private String name;
    private String number;
    private String region;
    private String extra;
    private String contractId;
    private String contractName;
    private String type;
    private String productName;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getRegion() {
        return region;
    }

    public String getExtra() {
        return extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumberType() {
        return getType();
    }

    public void setNumberType(String numberType) {
        setType(numberType);
    }

    public void setPhoneType(String phoneType) {
        setType(phoneType);
    }

    public String getPhoneNumber() {
        return getNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        setNumber(phoneNumber);
    }

    public void setPhone(String phone) {
        setNumber(phone);
    }

    /** The listing's doc id, which the call trackers send as the contract id. */
    public String getDocId() {
        return getContractId();
    }

    public void setDocId(String docId) {
        setContractId(docId);
    }

    public void setBusinessId(String businessId) {
        setContractId(businessId);
    }

    public String getCompanyName() {
        return getContractName();
    }

    public void setCompanyName(String companyName) {
        setContractName(companyName);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
