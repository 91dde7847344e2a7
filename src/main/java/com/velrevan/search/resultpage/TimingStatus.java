/*
 * The open or closed status of a listing as Gson reads it from the keys status, timing and
 * statuscolor. It can be passed as a Parcelable or serialized. The three strings go through the
 * parcel as status, timing, statusColor, and the constructor and writeToParcel must keep that
 * order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimingStatus implements Serializable, Parcelable
{

    private final static long serialVersionUID = 1016822842848422512L;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("timing")
    @Expose
    private String timing;

    /**
     * The colour stays the raw string from the JSON and is not converted here.
     */
    @SerializedName("statuscolor")
    @Expose
    private String statusColor;

    protected TimingStatus(Parcel in) {
        // Each field may be null, since readValue returns null wherever null was written.
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.timing = ((String) in.readValue((String.class.getClassLoader())));
        this.statusColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public TimingStatus() {
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @return
     *     The statusColor
     */
    public String getStatusColor() {
        return statusColor;
    }

    /**
     *
     * @return
     *     The timing
     */
    public String getTiming() {
        return timing;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Swapping two writes here without swapping the reads in the constructor would silently
     * exchange the field values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(timing);
        dest.writeValue(statusColor);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds a TimingStatus from a
     * Parcel.
     */
    public static final Parcelable.Creator<TimingStatus> CREATOR = new Parcelable.Creator<TimingStatus>() {


        @Override
        public TimingStatus createFromParcel(Parcel in) {
            return new TimingStatus(in);
        }

        @Override
        public TimingStatus[] newArray(int size) {
            return (new TimingStatus[size]);
        }


    };

}
