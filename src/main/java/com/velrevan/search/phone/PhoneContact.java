/*
 * Serializable holder for four strings describing a phone entry, plus string constants for its
 * kinds. A second set of accessors maps other meanings onto the same four fields, so writes
 * through one name are read back through the other.
 */
package com.velrevan.search.phone;

import java.io.Serializable;

public class PhoneContact implements Serializable {

    private String label;
    private String number;
    private String type;
    private String provider;

    public static String CONTACT_TYPE = "PHONE_TYPE_CONTACT";
    public static String VNUMBER_TYPE = "PHONE_TYPE_VNUMBER";
    public static String MOBILE_TYPE = "PHONE_TYPE_MOBILE";
    public static String TOLLFREE_TYPE = "PHONE_TYPE_TOLLFREE";
    /**
     * Initialised from VNUMBER_TYPE when the class loads, so both start out holding the same
     * string.
     */
    public static String TYPE_VNUMBER = VNUMBER_TYPE;

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getProvider() {
        return provider;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /*
     * Callers fill provider with the dialled number, label with the listing's doc id and number
     * with the business name; these read and write the same fields under those meanings.
     */
    public String getPhoneNumber() {
        return getProvider();
    }

    public String getContractId() {
        return getLabel();
    }

    public String getCompanyName() {
        return getNumber();
    }

    /**
     * This writes label, so a doc id set here is what getContractId and getLabel return.
     */
    public void setDocId(String docId) {
        setLabel(docId);
    }

    /**
     * This writes number, so the name set here is what getCompanyName and getNumber return.
     */
    public void setName(String name) {
        setNumber(name);
    }
}
