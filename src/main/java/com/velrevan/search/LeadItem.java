/*
 * Holds one lead parsed from the JSON keys lead_id, docid, city, area and company_name, and
 * carries it between components as a Parcelable or Serializable. RatingAdapter displays
 * companyName and area and keys its ratings by docId.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeadItem implements Serializable, Parcelable
{
    @SerializedName("lead_id")
    @Expose
    private String leadId;

    /**
     * RatingAdapter stores this lead's rating under docId, so two leads with the same docId share
     * a single rating entry.
     */
    @SerializedName("docid")
    @Expose
    private String docId;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("area")
    @Expose
    private String area;

    @SerializedName("company_name")
    @Expose
    private String companyName;


    /**
     * Only area, companyName and docId have getters. leadId and city can be set and parcelled but
     * are not read back through this class.
     */
    public String getArea() {
        return area;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDocId() {
        return docId;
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

    // region Parcelling
    private static final long serialVersionUID = -1359266161444838047L;

    /**
     * Reads the five strings in the order writeToParcel writes them, so any change must be made to
     * both methods together.
     */
    protected LeadItem(Parcel in) {
        leadId = (String) in.readValue(String.class.getClassLoader());
        docId = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        area = (String) in.readValue(String.class.getClassLoader());
        companyName = (String) in.readValue(String.class.getClassLoader());
    }

    public LeadItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(leadId);
        dest.writeValue(docId);
        dest.writeValue(city);
        dest.writeValue(area);
        dest.writeValue(companyName);
    }

    /**
     * Android uses this static CREATOR to turn a parcel back into a LeadItem or a typed array of
     * them.
     */
    public static final Parcelable.Creator<LeadItem> CREATOR = new Parcelable.Creator<LeadItem>() {
        @Override
        public LeadItem createFromParcel(Parcel in) {
            return new LeadItem(in);
        }

        @Override
        public LeadItem[] newArray(int size) {
            return new LeadItem[size];
        }
    };

//    endregion
}
