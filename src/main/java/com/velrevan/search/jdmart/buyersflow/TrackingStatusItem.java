/*
 * A tag and status string pair that Gson fills from each entry of OrderTrackingInfo's track_status
 * list; it is parcelled as an element of that list. Both values are written and read in
 * tag-then-status order.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackingStatusItem implements Serializable, Parcelable
{

    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("status")
    private String status;
    private final static long serialVersionUID = -5342282609299576789L;


    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Swapping these two reads would silently exchange tag and status: both are strings, so no
     * cast would fail.
     */
    protected TrackingStatusItem(Parcel in) {
        this.tag = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TrackingStatusItem() {
    }


    public static final Parcelable.Creator<TrackingStatusItem> CREATOR = new Parcelable.Creator<TrackingStatusItem>() {

        public TrackingStatusItem createFromParcel(Parcel in) {
            return new TrackingStatusItem(in);
        }

        public TrackingStatusItem[] newArray(int size) {
            return (new TrackingStatusItem[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tag);
        dest.writeValue(status);
    }
}
