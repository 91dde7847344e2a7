/*
 * Holds one search lead as five strings that Gson maps to the JSON keys named in the annotations.
 * It can be passed either by Java serialization or through an Android Parcel, where the
 * constructor must read values in the same order that writeToParcel writes them.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lead implements Serializable, Parcelable {
    /**
     * Parcel framework entry point: createFromParcel delegates to the protected constructor, and
     * newArray returns an all-null array of the requested size.
     */
    public static final Creator<Lead> CREATOR = new Creator<Lead>() {
        @Override
        public Lead createFromParcel(Parcel in) {
            return new Lead(in);
        }

        @Override
        public Lead[] newArray(int size) {
            return new Lead[size];
        }
    };
    /**
     * A fixed UID stops Java deserialization from rejecting older streams because the computed UID
     * changed after edits to the class.
     */
    private static final long serialVersionUID = -1359266161444838047L;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("lead_id")
    private String leadId;

    protected Lead(Parcel in) {
        // Order must match writeToParcel (leadId, docId, city, area, companyName); a mismatch
        // silently puts values into the wrong fields. readValue returns null where writeValue
        // wrote a null.
        this.leadId = (String) in.readValue(String.class.getClassLoader());
        this.docId = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.area = (String) in.readValue(String.class.getClassLoader());
        this.companyName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field null; Gson uses this constructor when deserializing.
     */
    public Lead() {
    }

    public String getArea() {
        return this.area;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getDocId() {
        return this.docId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor.
        dest.writeValue(this.leadId);
        dest.writeValue(this.docId);
        dest.writeValue(this.city);
        dest.writeValue(this.area);
        dest.writeValue(this.companyName);
    }
}
