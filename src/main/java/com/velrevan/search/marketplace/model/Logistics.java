/*
 * Wraps a single Preferred object taken from the JSON key preferred. It can move between Android
 * components as a Parcelable or be serialized, and the nested object is written and read as one
 * tagged value.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Logistics implements Serializable, Parcelable 
{

    @SerializedName("preferred")
    @Expose
    private Preferred preferred;
    private final static long serialVersionUID = -196519502753096833L;

    /**
     * Passes Preferred's class loader to readValue so the nested object's class can be resolved
     * when it is read back. If null was written, the field comes back null.
     */
    protected Logistics(Parcel in) {
        this.preferred = ((Preferred) in.readValue((Preferred.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Logistics() {
    }

    /**
     * 
     * @return
     *     The preferred
     */
    public Preferred getPreferred() {
        return preferred;
    }

    /**
     * 
     * @param preferred
     *     The preferred
     */
    public void setPreferred(Preferred preferred) {
        this.preferred = preferred;
    }

    public Logistics withPreferred(Preferred preferred) {
        this.preferred = preferred;
        return this;
    }

    public static final Creator<Logistics> CREATOR = new Creator<Logistics>() {


        @Override
        public Logistics createFromParcel(Parcel in) {
            return new Logistics(in);
        }

        @Override
        public Logistics[] newArray(int size) {
            return (new Logistics[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue records what kind of value preferred is before its contents, and that is what the
     * constructor's readValue expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(preferred);
    }

}
