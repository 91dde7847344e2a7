/*
 * Holds one business match from a search reply. Gson fills the fields from the JSON keys named in
 * @SerializedName, and the same fields can be written to and read back from an Android Parcel, or
 * Java-serialized, so an instance can pass between components. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR is how the framework reaches
 * that constructor. The class has no getters, so its values are only reachable through these
 * routes.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessSearchResult implements Serializable, Parcelable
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
    @SerializedName("paidstatus")
    @Expose
    private int paidStatus;
    @SerializedName("business_flag")
    @Expose
    private String businessFlag;
    /**
     * Fixed stream version for Java serialization; changing it makes copies serialized earlier
     * fail to load.
     */
    private final static long serialVersionUID = -5582718150506575830L;

    /**
     * Reads ten values in exactly the order writeToParcel wrote them. Reordering or adding a field
     * on one side only shifts every later value into the wrong field or fails a cast.
     */
    protected BusinessSearchResult(Parcel in) {
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.mainCompname = ((String) in.readValue((String.class.getClassLoader())));
        this.compname = ((String) in.readValue((String.class.getClassLoader())));
        this.areaname = ((String) in.readValue((String.class.getClassLoader())));
        this.pincode = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.dataCity = ((String) in.readValue((String.class.getClassLoader())));
        this.phoneSearch = ((String) in.readValue((String.class.getClassLoader())));
        // paidStatus is a primitive int, so writeValue always boxed a non-null Integer and this
        // unboxing cast never meets null. int.class has no class loader, which readValue accepts
        // for built-in types.
        this.paidStatus = ((int) in.readValue((int.class.getClassLoader())));
        this.businessFlag = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BusinessSearchResult() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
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

    public static final Creator<BusinessSearchResult> CREATOR = new Creator<BusinessSearchResult>() {
        @Override
        public BusinessSearchResult createFromParcel(Parcel in) {
            return new BusinessSearchResult(in);
        }

        @Override
        public BusinessSearchResult[] newArray(int size) {
            return new BusinessSearchResult[size];
        }
    };
}
