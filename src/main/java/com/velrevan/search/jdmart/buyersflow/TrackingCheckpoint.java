/*
 * Holds one tracking checkpoint, made of a location, message, checkpoint time and numeric status,
 * as Gson maps it from JSON. It moves between components through a Parcel or Java serialization,
 * and writeToParcel and the Parcel constructor use the same four-field order.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackingCheckpoint implements Serializable, Parcelable
{

    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("checkpoint_time")
    private String checkpointTime;
    /**
     * status has no getter, so it is read only inside this class, by Gson and by the parcel code.
     */
    @Expose
    @SerializedName("status")
    private int status;
    private final static long serialVersionUID = 7237158696021816413L;

    public String getCheckpointTime() {
        return checkpointTime;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the four values in write order. status was boxed to an Integer by writeValue, and the
     * int cast unboxes it.
     */
    protected TrackingCheckpoint(Parcel in) {
        this.location = ((String) in.readValue((String.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.checkpointTime = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((int) in.readValue((int.class.getClassLoader())));
    }

    public TrackingCheckpoint() {
    }


    public static final Parcelable.Creator<TrackingCheckpoint> CREATOR = new Parcelable.Creator<TrackingCheckpoint>() {

        public TrackingCheckpoint createFromParcel(Parcel in) {
            return new TrackingCheckpoint(in);
        }

        public TrackingCheckpoint[] newArray(int size) {
            return (new TrackingCheckpoint[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract the Parcel constructor relies on; change both together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(location);
        dest.writeValue(message);
        dest.writeValue(checkpointTime);
        dest.writeValue(status);
    }

}
