package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * This is an Item that holds LicenseInfo
 */
public class LicenseInfo implements Serializable, Parcelable {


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
    private static final long serialVersionUID = 354301511688694288L;
    @a
    @c("license")
    private SiteLink license;
    @a
    @c("licenseNotice")
    private String licenseNotice;

    /**
     * Reads the license, then the notice, mirroring writeToParcel. The SiteLink class loader is
     * passed because writeValue stores the nested Parcelable by class name.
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
        // writeValue handles a null license, and the Parcel constructor reads it back as null.
        dest.writeValue(license);
        dest.writeValue(licenseNotice);
    }
}
