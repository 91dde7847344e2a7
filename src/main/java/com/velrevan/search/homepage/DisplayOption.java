/*
 * A display option record (a display name, an id and a selection value held as a string) that Gson
 * fills from the short JSON keys "dn", "id" and "sel" and that is parcelled as three strings.
 * writeToParcel and the Parcel constructor must keep the same order (displayName, optionId,
 * selected), since a Parcel carries no field names; writeString and readString pass nulls through.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayOption implements Serializable, Parcelable {

    @Expose
    @SerializedName("dn")
    private String displayName;
    @Expose
    @SerializedName("id")
    private String optionId;
    @Expose
    @SerializedName("sel")
    private String selected;

    protected DisplayOption(Parcel in) {
        displayName = in.readString();
        optionId = in.readString();
        selected = in.readString();
    }

    public static final Creator<DisplayOption> CREATOR = new Creator<DisplayOption>() {
        @Override
        public DisplayOption createFromParcel(Parcel in) {
            return new DisplayOption(in);
        }

        @Override
        public DisplayOption[] newArray(int size) {
            return new DisplayOption[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(displayName);
        parcel.writeString(optionId);
        parcel.writeString(selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
