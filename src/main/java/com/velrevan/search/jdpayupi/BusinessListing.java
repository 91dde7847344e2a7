/*
 * Holds one business entry under the same ten JSON keys as BusinessSearchResult, but here
 * paidStatus is a nullable Integer, and compname and docId can be read through getters. Gson fills
 * it from JSON, and it can travel through a Parcel or Java serialization.
 * BusinessPicker.onBusinessSelected receives it. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessListing implements Serializable, Parcelable
{

    @SerializedName("docid")
    @Expose
    private String docId;
    @SerializedName("main_compname")
    @Expose
    private String mainCompname;
    @SerializedName("compname")
    @Expose
    private String compname;
    @SerializedName("areaname")
    @Expose
    private String areaname;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("data_city")
    @Expose
    private String dataCity;
    @SerializedName("phone_search")
    @Expose
    private String phoneSearch;
    /**
     * Boxed Integer, so a missing or null "paidstatus" stays null instead of becoming 0.
     * writeValue and readValue carry that null through a Parcel.
     */
    @SerializedName("paidstatus")
    @Expose
    private Integer paidStatus;
    @SerializedName("business_flag")
    @Expose
    private String businessFlag;
    private final static long serialVersionUID = 4136035798335595841L;

    /**
     * Any change to the field list must be made here and in writeToParcel at the same position, or
     * values land in the wrong fields.
     */
    protected BusinessListing(Parcel in) {
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.mainCompname = ((String) in.readValue((String.class.getClassLoader())));
        this.compname = ((String) in.readValue((String.class.getClassLoader())));
        this.areaname = ((String) in.readValue((String.class.getClassLoader())));
        this.pincode = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.dataCity = ((String) in.readValue((String.class.getClassLoader())));
        this.phoneSearch = ((String) in.readValue((String.class.getClassLoader())));
        // Cast to Integer, not int, so a null written by writeToParcel comes back as null rather
        // than throwing.
        this.paidStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.businessFlag = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BusinessListing() {
    }

    public String getCompname() {
        return compname;
    }

    public String getDocId() {
        return docId;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(docId);
        dest.writeValue(mainCompname);
        dest.writeValue(compname);
        dest.writeValue(areaname);
        dest.writeValue(pincode);
        dest.writeValue(city);
        dest.writeValue(dataCity);
        dest.writeValue(phoneSearch);
        dest.writeValue(paidStatus);
        dest.writeValue(businessFlag);
    }

    public static final Creator<BusinessListing> CREATOR = new Creator<BusinessListing>() {
        @Override
        public BusinessListing createFromParcel(Parcel in) {
            return new BusinessListing(in);
        }

        @Override
        public BusinessListing[] newArray(int size) {
            return new BusinessListing[size];
        }
    };

}
