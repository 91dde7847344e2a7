package com.velrevan.search.detailpage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a business summary. Each field is filled from the JSON key named in its
 * SerializedName, so callalocation maps to callLocation and docid maps to docId. Only getters
 * exist, so values come from deserialization; keys missing from the JSON leave those fields null.
 */
public class BusinessSummary {

    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("docid")
    @Expose
    private String docId;
    @SerializedName("callalocation")
    @Expose
    private String callLocation;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("paidStatus")
    @Expose
    private String paidStatus;
    @SerializedName("city")
    @Expose
    private String city;

    public String getArea() {
        return area;
    }

    public String getCallLocation() {
        return callLocation;
    }

    /** The catalogue screen's name for the "callalocation" value. */
    public String getCallAllocation() {
        return getCallLocation();
    }

    public String getCity() {
        return city;
    }

    public String getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public String getPaidStatus() {
        return paidStatus;
    }
}
