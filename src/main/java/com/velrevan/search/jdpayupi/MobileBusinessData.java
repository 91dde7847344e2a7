/*
 * Holds one business with the ten listing keys shared with BusinessListing, plus a picture string
 * and a QR code string, all filled by Gson. Unlike the other listing classes it has setters for
 * several fields, so code can build or patch an instance after parsing. UpiAccountDetails keeps a
 * list of these and parcels them item by item, which goes through this class's writeToParcel and
 * CREATOR.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileBusinessData implements Serializable, Parcelable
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
     * A boxed Long, so a missing "paidstatus" stays null. BusinessSearchResult uses int and
     * BusinessListing uses Integer for the same key.
     */
    @SerializedName("paidstatus")
    @Expose
    private Long paidStatus;
    @SerializedName("business_flag")
    @Expose
    private String businessFlag;

    /**
     * "comppic" and "qrcode" are the only fields beyond the shared ten, and they are written last
     * in the Parcel.
     */
    @SerializedName("comppic")
    @Expose
    private String compPic;
    @SerializedName("qrcode")
    @Expose
    private String qrCode;
    private final static long serialVersionUID = 5582327830591585699L;

    /**
     * Reads twelve values in writeToParcel's order, with compPic and qrCode last. Both methods
     * must add or remove a field at the same position.
     */
    protected MobileBusinessData(Parcel in) {
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.mainCompname = ((String) in.readValue((String.class.getClassLoader())));
        this.compname = ((String) in.readValue((String.class.getClassLoader())));
        this.areaname = ((String) in.readValue((String.class.getClassLoader())));
        this.pincode = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.dataCity = ((String) in.readValue((String.class.getClassLoader())));
        this.phoneSearch = ((String) in.readValue((String.class.getClassLoader())));
        // The cast to Long matches the Long that writeValue wrote for paidStatus; a null comes
        // back as null.
        this.paidStatus = ((Long) in.readValue((Long.class.getClassLoader())));
        this.businessFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.compPic = ((String) in.readValue((String.class.getClassLoader())));
        this.qrCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MobileBusinessData() {
    }

    public String getAreaname() {
        return areaname;
    }

    public String getCity() {
        return city;
    }

    public String getCompname() {
        return compname;
    }

    public String getCompPic() {
        return compPic;
    }


    public String getDataCity() {
        return dataCity;
    }


    public String getDocId() {
        return docId;
    }


    public String getMainCompname() {
        return mainCompname;
    }


    public String getQrCode() {
        return qrCode;
    }

    /**
     * The setters only replace the field. An instance that was already parceled keeps the old
     * value in that Parcel, so it must be parceled again to pass on the change.
     */
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setCompPic(String compPic) {
        this.compPic = compPic;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setMainCompname(String mainCompname) {
        this.mainCompname = mainCompname;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public String toString() {
        // Lists the ten shared fields under the label MobileStatusBusinessData. compPic and qrCode
        // are not included, so two instances that differ only there print the same.
        return "MobileStatusBusinessData{" +
                "docid='" + docId + '\'' +
                ", mainCompname='" + mainCompname + '\'' +
                ", compname='" + compname + '\'' +
                ", areaname='" + areaname + '\'' +
                ", pincode='" + pincode + '\'' +
                ", city='" + city + '\'' +
                ", dataCity='" + dataCity + '\'' +
                ", phoneSearch='" + phoneSearch + '\'' +
                ", paidstatus=" + paidStatus +
                ", businessFlag='" + businessFlag + '\'' +
                '}';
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
        dest.writeValue(compPic);
        dest.writeValue(qrCode);
    }

    /**
     * Reached by readList in UpiAccountDetails, through the class loader it passes, to rebuild
     * each list element.
     */
    public static final Creator<MobileBusinessData> CREATOR = new Creator<MobileBusinessData>() {
        @Override
        public MobileBusinessData createFromParcel(Parcel in) {
            return new MobileBusinessData(in);
        }

        @Override
        public MobileBusinessData[] newArray(int size) {
            return new MobileBusinessData[size];
        }
    };

}
