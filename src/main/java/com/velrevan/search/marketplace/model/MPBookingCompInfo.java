/*
 * Stores six company and order identifiers for a booking: supplier, vendor order, docid, company
 * name, image and URL. It is filled by Gson from the annotated keys and passed between components
 * as a Parcelable. Unlike the models that use tagged values, it writes raw strings with
 * writeString, so the read and write sequences must stay in the same order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPBookingCompInfo implements Parcelable, Serializable {
    /**
     * Every field is a string bound to the JSON key in its annotation. There are no defaults, so
     * missing keys leave null.
     */
    @Expose
    @SerializedName("supplier_id")
    private String supplierId;
    @Expose
    @SerializedName("vendor_order_id")
    private String vendorOrderId;
    @Expose
    @SerializedName("docid")
    private String docid;
    @Expose
    @SerializedName("companyname")
    private String companyName;
    @Expose
    @SerializedName("company_image")
    private String companyImage;
    @Expose
    @SerializedName("company_url")
    private String companyUrl;

    /**
     * Reads supplierId, vendorOrderId, docid, companyName, companyImage and companyUrl in the
     * order writeToParcel writes them. readString returns null for a string that was written as
     * null.
     */
    protected MPBookingCompInfo(Parcel in) {
        supplierId = in.readString();
        vendorOrderId = in.readString();
        docid = in.readString();
        companyName = in.readString();
        companyImage = in.readString();
        companyUrl = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR. createFromParcel calls the protected
     * constructor.
     */
    public static final Creator<MPBookingCompInfo> CREATOR = new Creator<MPBookingCompInfo>() {
        @Override
        public MPBookingCompInfo createFromParcel(Parcel in) {
            return new MPBookingCompInfo(in);
        }

        @Override
        public MPBookingCompInfo[] newArray(int size) {
            return new MPBookingCompInfo[size];
        }
    };

    public String getCompanyImage() {
        return this.companyImage;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyUrl() {
        return this.companyUrl;
    }

    public String getDocid() {
        return this.docid;
    }

    public String getSupplierId() {
        return this.supplierId;
    }

    public String getVendorOrderId() {
        return this.vendorOrderId;
    }

    public void setCompanyImage(String companyImage) {
        this.companyImage = companyImage;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setVendorOrderId(String vendorOrderId) {
        this.vendorOrderId = vendorOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and marks it, so empty fields survive a round trip. Changing this
     * order without matching the constructor would swap values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supplierId);
        dest.writeString(vendorOrderId);
        dest.writeString(docid);
        dest.writeString(companyName);
        dest.writeString(companyImage);
        dest.writeString(companyUrl);
    }
}
