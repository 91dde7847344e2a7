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

    private String name;
    private String number;
    private String region;
    private String extra;
    private String contractId;
    private String contractName;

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
}
