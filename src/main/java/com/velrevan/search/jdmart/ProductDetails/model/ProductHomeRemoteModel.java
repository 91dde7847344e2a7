/*
 * Holds five string values parsed by Gson and can travel through both Java serialization and an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel is read by position. Adding a field means adding it at the matching
 * position in both. Android rebuilds instances from a Parcel through CREATOR.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductHomeRemoteModel implements Serializable, Parcelable {

    @SerializedName("home")
    @Expose
    private String home;
    @SerializedName("pageno")
    @Expose
    private String pageno;
    @SerializedName("homeicon")
    @Expose
    private String homeicon;
    @SerializedName("sequence")
    @Expose
    private String sequence;
    @SerializedName("defaultnotifcount")
    @Expose
    private String defaultnotifcount;
    private final static long serialVersionUID = -3728776442800831245L;

    /**
     * Reads with readValue to match writeValue, which writes a type tag before each value. A null
     * field therefore comes back as null instead of shifting later reads.
     */
    protected ProductHomeRemoteModel(Parcel in) {
        home = (String) in.readValue(String.class.getClassLoader());
        pageno = (String) in.readValue(String.class.getClassLoader());
        homeicon = (String) in.readValue(String.class.getClassLoader());
        sequence = (String) in.readValue(String.class.getClassLoader());
        defaultnotifcount = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparceling; newArray is used for arrays of
     * the type.
     */
    public static final Creator<ProductHomeRemoteModel> CREATOR = new Creator<ProductHomeRemoteModel>() {
        @Override
        public ProductHomeRemoteModel createFromParcel(Parcel in) {
            return new ProductHomeRemoteModel(in);
        }

        @Override
        public ProductHomeRemoteModel[] newArray(int size) {
            return new ProductHomeRemoteModel[size];
        }
    };

    /**
     * Public no-arg constructor for Gson and for building an empty instance by hand; every field
     * starts null.
     */
    public ProductHomeRemoteModel() {

    }

    public String getDefaultnotifcount() {
        return defaultnotifcount;
    }

    public String getHome() {
        return home;
    }

    public String getHomeicon() {
        return homeicon;
    }

    public String getPageno() {
        return pageno;
    }

    public String getSequence() {
        return sequence;
    }

    public void setDefaultnotifcount(String defaultnotifcount) {
        this.defaultnotifcount = defaultnotifcount;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHomeicon(String homeicon) {
        this.homeicon = homeicon;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(home);
        dest.writeValue(pageno);
        dest.writeValue(homeicon);
        dest.writeValue(sequence);
        dest.writeValue(defaultnotifcount);
    }
}
