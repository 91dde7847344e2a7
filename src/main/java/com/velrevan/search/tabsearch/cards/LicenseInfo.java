/*
 * Carries a license link as a SiteLink plus a notice string, with JSON names given to Gson by
 * @SerializedName. It can be passed as a Parcelable or written by Java serialization.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import java.io.Serializable;


/**
 * This is an Item that holds LicenseInfo
 */
public class LicenseInfo implements Serializable, Parcelable {


    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<LicenseInfo> CREATOR = new Creator<LicenseInfo>() {
        @Override
        public LicenseInfo createFromParcel(Parcel source) {
            return new LicenseInfo(source);
        }

        @Override
        public LicenseInfo[] newArray(int size) {
            return new LicenseInfo[size];
        }
    };
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 354301511688694288L;
    @Expose
    @SerializedName("license")
    private SiteLink license;
    @Expose
    @SerializedName("licenseNotice")
    private String licenseNotice;

    /**
     * Reads license then licenseNotice, the order writeToParcel writes them; changing one order
     * without the other swaps or breaks the values. SiteLink's class loader lets readValue find
     * its CREATOR.
     */
    protected LicenseInfo(Parcel in) {
        this.license = (SiteLink) in.readValue(SiteLink.class.getClassLoader());
        this.licenseNotice = (String) in.readValue(String.class.getClassLoader());
    }

    public LicenseInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(license);
        dest.writeValue(licenseNotice);
    }
}
