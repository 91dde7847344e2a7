/*
 * Groups three nested objects that Gson fills from the upper-case JSON keys on the fields, and
 * parcels them so the group can travel between Android components. Each nested object is written
 * with writeValue, so its class must be one Parcel can marshal, such as a Parcelable or
 * Serializable. The with-methods set one field and return this same instance, which allows chained
 * construction.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class Options implements Serializable, Parcelable
{

    @SerializedName("FREE")
    @Expose
    private Free free;
    @SerializedName("STANDARD_GRAB")
    @Expose
    private StandardGrab standardGrab;
    @SerializedName("STANDARD_DUNZO")
    @Expose
    private StandardDunzo standardDunzo;
    public final static Creator<Options> CREATOR = new Creator<Options>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        public Options[] newArray(int size) {
            return (new Options[size]);
        }

    }
    ;
    private final static long serialVersionUID = -1450717688141280557L;

    /**
     * Reads free, standardGrab and standardDunzo in that order, matching writeToParcel. Each class
     * loader lets Parcel find the nested class while rebuilding it. A key missing from the JSON
     * leaves its field null, which parcels and reads back as null.
     */
    protected Options(Parcel in) {
        this.free = ((Free) in.readValue((Free.class.getClassLoader())));
        this.standardGrab = ((StandardGrab) in.readValue((StandardGrab.class.getClassLoader())));
        this.standardDunzo = ((StandardDunzo) in.readValue((StandardDunzo.class.getClassLoader())));
    }

    public Options() {
    }

    public Free getFree() {
        return free;
    }

    public void setFree(Free free) {
        this.free = free;
    }

    public StandardGrab getStandardGrab() {
        return standardGrab;
    }

    public void setStandardGrab(StandardGrab standardGrab) {
        this.standardGrab = standardGrab;
    }

    public StandardDunzo getStandardDunzo() {
        return standardDunzo;
    }

    public void setStandardDunzo(StandardDunzo standardDunzo) {
        this.standardDunzo = standardDunzo;
    }

    public Options withFree(Free free) {
        this.free = free;
        return this;
    }

    public Options withStandardGrab(StandardGrab standardGrab) {
        this.standardGrab = standardGrab;
        return this;
    }

    public Options withStandardDunzo(StandardDunzo standardDunzo) {
        this.standardDunzo = standardDunzo;
        return this;
    }

    /**
     * flags is ignored. The write order here must stay in step with the constructor above.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(free);
        dest.writeValue(standardGrab);
        dest.writeValue(standardDunzo);
    }

    public int describeContents() {
        return 0;
    }

}
