/*
 * Pairs a label and link with a nested EnquiryParams, read by Gson from the keys lbl, link and
 * urlparams and passed between components as a Parcelable. writeValue stores the nested params as
 * a Parcelable along with its class name. Reading them back needs the EnquiryParams class loader
 * so that its CREATOR can be found.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceLink implements Serializable,Parcelable {

    private final static long serialVersionUID = 1066887892504150927L;
    @SerializedName("lbl")
    @Expose
    private String label;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("urlparams")
    @Expose
    private EnquiryParams urlParams;

    protected ServiceLink(Parcel in) {
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
        // Must read in the write order: label, link, then params.
        this.urlParams = (EnquiryParams) in.readValue(EnquiryParams.class.getClassLoader());
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }


    public static final Creator<ServiceLink> CREATOR = new Creator<ServiceLink>() {
        @Override
        public ServiceLink createFromParcel(Parcel source) {
            return new ServiceLink(source);
        }

        @Override
        public ServiceLink[] newArray(int size) {
            return new ServiceLink[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.label);
        dest.writeValue(this.link);
        dest.writeValue(this.urlParams);
    }

    public ServiceLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
