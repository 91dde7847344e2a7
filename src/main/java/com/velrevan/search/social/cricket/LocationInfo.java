/*
 * Holds a place's name and city, filled by Gson from the JSON keys name and city, in a form
 * Android can carry through a Parcel or Java serialization.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationInfo implements Serializable, Parcelable {

    private final static long serialVersionUID = -8674621601202956832L;

    /**
     * Reads name, then city, the same order writeToParcel uses. Swapping one side exchanges the
     * two values.
     */
    protected LocationInfo(Parcel in) {
        name = ((String) in.readValue((String.class.getClassLoader())));
        city = ((String) in.readValue((String.class.getClassLoader())));
    }

    public LocationInfo() {
    }

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null fields null after the round trip.
        dest.writeValue(name);
        dest.writeValue(city);
    }

    /**
     * Parcelable requires this static CREATOR for rebuilding instances and arrays.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

}
