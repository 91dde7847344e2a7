/*
 * Holds a match outcome, a winner and a decision as strings, filled from JSON by Gson through the
 * SerializedName keys. It travels between Android components as a Parcelable.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchResult implements Serializable, Parcelable
{

    public final static Creator<MatchResult> CREATOR = new Creator<MatchResult>() {


        @SuppressWarnings({
                "unused"
        })
        public MatchResult createFromParcel(Parcel in) {
            return new MatchResult(in);
        }

        public MatchResult[] newArray(int size) {
            return (new MatchResult[size]);
        }

    }
            ;
    private final static long serialVersionUID = -2680127570544659476L;
    @SerializedName("winner")
    @Expose
    private String winner;
    @SerializedName("decision")
    @Expose
    private String decision;

    /**
     * Reads winner then decision, the order writeToParcel writes them. Changing one without the
     * other swaps the values.
     */
    protected MatchResult(Parcel in) {
        this.winner = ((String) in.readValue((String.class.getClassLoader())));
        this.decision = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MatchResult() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(winner);
        dest.writeValue(decision);
    }

}
