/*
 * A report reason that Gson parses from the JSON keys dp and ap, plus a display name set later in
 * code. It can be passed as a Parcelable or a Serializable.
 */
package com.velrevan.search.social.p4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportReason implements Serializable, Parcelable {

    private static final long serialVersionUID = -6774662467591364373L;

    @SerializedName("dp")
    @Expose
    private String dpValue;
    @SerializedName("ap")
    @Expose
    private String apValue;
    /**
     * The name is not parceled. writeToParcel and the Parcel constructor carry only dp and ap, so
     * a copy read from a Parcel has a null name.
     */
    private String name;

    protected ReportReason(Parcel in) {
        dpValue = (String) in.readValue(String.class.getClassLoader());
        apValue = (String) in.readValue(String.class.getClassLoader());
    }

    public ReportReason() {
    }

    public String getApValue() {
        return apValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and allows null. Reading uses readValue in the
        // same order, dp then ap.
        dest.writeValue(dpValue);
        dest.writeValue(apValue);
    }

    public static final Creator<ReportReason> CREATOR = new Creator<ReportReason>() {
        @Override
        public ReportReason createFromParcel(Parcel in) {
            return new ReportReason(in);
        }

        @Override
        public ReportReason[] newArray(int size) {
            return new ReportReason[size];
        }
    };
}
