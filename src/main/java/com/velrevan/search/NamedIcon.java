/*
 * Data object holding a name and an icon string. Gson fills it from the JSON keys "nm" and "icon",
 * and it moves between Android components either as a Parcelable or as a Serializable.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NamedIcon implements Serializable, Parcelable {
    public static final Creator<NamedIcon> CREATOR = new Creator<NamedIcon>() {
        @Override
        public NamedIcon createFromParcel(Parcel parcel) {
            return new NamedIcon(parcel);
        }

        @Override
        public NamedIcon[] newArray(int size) {
            return new NamedIcon[size];
        }
    };
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable for as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 5781491781061105299L;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("nm")
    private String name;

    /**
     * Reads name before icon, the same order writeToParcel uses; swapping either side would put
     * each value into the other field.
     */
    protected NamedIcon(Parcel parcel) {
        this.name = (String) parcel.readValue(String.class.getClassLoader());
        this.icon = (String) parcel.readValue(String.class.getClassLoader());
    }

    public NamedIcon() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.name);
        parcel.writeValue(this.icon);
    }
}
