/*
 * Carries one string that Gson reads from the citystate key, and moves it between Android
 * components as a Parcelable or through Java serialization. writeToParcel writes that single
 * value, and CREATOR rebuilds an object through the parcel constructor, which reads the value back
 * from the same position.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityState implements Serializable,Parcelable {

    private final static long serialVersionUID = 8706616068508161054L;

    @SerializedName("citystate")
    @Expose
    private String cityState;

    protected CityState(Parcel in) {
        // readValue mirrors writeValue, so a null field comes back as null.
        cityState = (String) in.readValue(String.class.getClassLoader());
    }

    public CityState() {
    }

    public String getCityState() {
        return cityState;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cityState);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CityState> CREATOR = new Parcelable.Creator<CityState>() {
        @Override
        public CityState createFromParcel(Parcel in) {
            return new CityState(in);
        }

        @Override
        public CityState[] newArray(int size) {
            return new CityState[size];
        }
    };
}
