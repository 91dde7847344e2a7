/*
 * Holds the toss winner and the decision as two strings and carries them by Java serialization or
 * as a Parcel.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TossResult implements Serializable, Parcelable
{

    @SerializedName("winner")
    @Expose
    private String winner;
    @SerializedName("decision")
    @Expose
    private String decision;
    private final static long serialVersionUID = -2680127570544659476L;

    /**
     * Reads winner and then decision, the same order writeToParcel uses. The class exposes neither
     * field through a method, so both are read back only here and in writeToParcel.
     */
    protected TossResult(Parcel in) {
        this.winner = ((String) in.readValue((String.class.getClassLoader())));
        this.decision = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TossResult() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(winner);
        dest.writeValue(decision);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<TossResult> CREATOR = new Creator<TossResult>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TossResult createFromParcel(Parcel in) {
            return new TossResult(in);
        }

        public TossResult[] newArray(int size) {
            return (new TossResult[size]);
        }

    }
            ;

}
