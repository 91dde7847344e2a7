/*
 * Holds the sid, sn and sdn strings that Gson reads from the JSON keys of the same names, and
 * carries them between Android components as a Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor must keep one order, sid, sn, sdn, because Parcel
 * values are positional.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecValueModel implements Serializable, Parcelable {

    @Expose
    @SerializedName("sid")
    private String sid;
    @Expose
    @SerializedName("sn")
    private String sn;
    @Expose
    @SerializedName("sdn")
    private String sdn;

    /**
     * Android finds this field by name when unparcelling; createFromParcel delegates to the
     * protected constructor.
     */
    public final static Creator<SpecValueModel> CREATOR = new Creator<SpecValueModel>() {
        @SuppressWarnings({
                "unchecked"
        })
        public SpecValueModel createFromParcel(Parcel in) {
            return new SpecValueModel(in);
        }

        public SpecValueModel[] newArray(int size) {
            return (new SpecValueModel[size]);
        }
    };

    /**
     * Reads back exactly the three values writeToParcel wrote, in the same order; reordering
     * either side swaps values between fields.
     */
    protected SpecValueModel(Parcel in) {
        this.sid = ((String) in.readValue((String.class.getClassLoader())));
        this.sn = ((String) in.readValue((String.class.getClassLoader())));
        this.sdn = ((String) in.readValue((String.class.getClassLoader())));
    }

    public SpecValueModel() {
    }

    public String getSdn() {
        return sdn;
    }

    public String getSid() {
        return sid;
    }

    public String getSn() {
        return sn;
    }

    public void setSdn(String sdn) {
        this.sdn = sdn;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.sid);
        out.writeValue(this.sn);
        out.writeValue(this.sdn);
    }
}
