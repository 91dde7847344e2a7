/*
 * Holds one batting score line (score, wickets and overs as text, plus an id) that Gson fills from
 * the JSON keys id, score, wkts and overs. Android can carry it through a Parcel or Java
 * serialization.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BattingStats implements Serializable, Parcelable {

    private final static long serialVersionUID = -2973673472071893307L;

    /**
     * Reads the four fields in the same order writeToParcel writes them. Reordering either side
     * shifts values into the wrong fields.
     */
    protected BattingStats(Parcel in) {
        playerId = ((String) in.readValue((String.class.getClassLoader())));
        score = ((String) in.readValue((String.class.getClassLoader())));
        wickets = ((String) in.readValue((String.class.getClassLoader())));
        overs = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * The no-argument constructor lets Gson or a caller build an empty instance.
     */
    public BattingStats() {
    }

    public String getOvers() {
        return overs;
    }
    public String getScore() {
        return score;
    }
    public String getWickets() {
        return wickets;
    }

    @SerializedName("id")
    @Expose
    private String playerId;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("wkts")
    @Expose
    private String wickets;
    @SerializedName("overs")
    @Expose
    private String overs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields survive the round trip and
        // come back as null.
        dest.writeValue(playerId);
        dest.writeValue(score);
        dest.writeValue(wickets);
        dest.writeValue(overs);
    }

    /**
     * Parcelable requires this static CREATOR. Android uses it to rebuild single objects and
     * arrays from a Parcel.
     */
    public static final Creator<BattingStats> CREATOR = new Creator<BattingStats>() {
        @Override
        public BattingStats createFromParcel(Parcel in) {
            return new BattingStats(in);
        }

        @Override
        public BattingStats[] newArray(int size) {
            return new BattingStats[size];
        }
    };

}
