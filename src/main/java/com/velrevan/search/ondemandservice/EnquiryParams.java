/*
 * Carries the parameters of an enquiry URL, filled by Gson from the JSON keys on each field and
 * passed between components as a Parcelable. Only the end name, pass key, pass value and pass
 * category id have getters; the other fields travel only through Gson, the Parcel and Java serialization.
 * writeToParcel and the Parcel constructor must keep the same eight-field order, since values are
 * matched by position.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnquiryParams implements Serializable, Parcelable {


    private final static long serialVersionUID = 4966337235082534233L;
    /**
     * Every field is a String, ids and flags included, so values keep the exact form sent in the
     * JSON.
     */
    @SerializedName("ncid")
    @Expose
    private String ncId;
    @SerializedName("enid")
    @Expose
    private String enId;
    @SerializedName("asflg")
    @Expose
    private String asFlag;
    @SerializedName("enflg")
    @Expose
    private String enFlag;
    @SerializedName("endname")
    @Expose
    private String endName;
    @SerializedName("passKey")
    @Expose
    private String passKey;
    @SerializedName("passValue")
    @Expose
    private String passValue;
    @SerializedName("passCatid")
    @Expose
    private String passCatId;


    public String getEndName() {
        return endName;
    }

    public String getPassCatId() {
        return passCatId;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getPassValue() {
        return passValue;
    }

    /**
     * readValue returns whatever type writeValue recorded, so each cast holds only while the
     * matching field was written as a String.
     */
    protected EnquiryParams(Parcel in) {
        this.ncId = (String) in.readValue(Long.class.getClassLoader());
        this.enId = (String) in.readValue(Long.class.getClassLoader());
        this.asFlag = (String) in.readValue(Long.class.getClassLoader());
        this.enFlag = (String) in.readValue(Long.class.getClassLoader());
        this.endName = (String) in.readValue(String.class.getClassLoader());
        this.passKey = (String) in.readValue(String.class.getClassLoader());
        this.passValue = (String) in.readValue(String.class.getClassLoader());
        this.passCatId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<EnquiryParams> CREATOR = new Creator<EnquiryParams>() {
        @Override
        public EnquiryParams createFromParcel(Parcel source) {
            return new EnquiryParams(source);
        }

        @Override
        public EnquiryParams[] newArray(int size) {
            return new EnquiryParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts each value's type in front of it, which lets null fields be written too.
        dest.writeValue(this.ncId);
        dest.writeValue(this.enId);
        dest.writeValue(this.asFlag);
        dest.writeValue(this.enFlag);
        dest.writeValue(this.endName);
        dest.writeValue(this.passKey);
        dest.writeValue(this.passValue);
        dest.writeValue(this.passCatId);
    }

    public EnquiryParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
