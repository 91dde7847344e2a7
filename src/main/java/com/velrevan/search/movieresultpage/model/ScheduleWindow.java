/*
 * Holds a time window as raw strings that Gson reads from the edate, stime and etime keys. The
 * window can be parcelled or serialized.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleWindow implements Serializable,Parcelable {

    private final static long serialVersionUID = -5948287752794575723L;

    /**
     * Kept as unparsed strings, so any date or time arithmetic is left to the code that reads
     * them.
     */
    @SerializedName("edate")
    @Expose
    private String endDate;

    @SerializedName("stime")
    @Expose
    private String startTime;

    @SerializedName("etime")
    @Expose
    private String endTime;

    public static final Creator<ScheduleWindow> CREATOR = new Creator<ScheduleWindow>() {
        @Override
        public ScheduleWindow createFromParcel(Parcel in) {
            return new ScheduleWindow(in);
        }

        @Override
        public ScheduleWindow[] newArray(int size) {
            return new ScheduleWindow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes and the three reads in the Parcel constructor must stay in the same
        // order, since nothing in the Parcel names the fields.
        dest.writeValue(endDate);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
    }

    protected ScheduleWindow(Parcel in) {
        endDate = ((String) in.readValue((String.class.getClassLoader())));
        startTime = ((String) in.readValue((String.class.getClassLoader())));
        endTime = ((String) in.readValue((String.class.getClassLoader())));
    }


    public ScheduleWindow(){}
}
