/*
 * Holds one innings line (score, wickets and overs as text, plus an id) that Gson fills from the
 * JSON keys id, score, wkts and overs. Android can pass it through a Parcel or Java serialization.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InningsStats implements Serializable, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. The two orders must change
     * together, or values land in the wrong fields.
     */
    protected InningsStats(Parcel in) {
        playerId = ((String) in.readValue((String.class.getClassLoader())));
        score = ((String) in.readValue((String.class.getClassLoader())));
        wickets = ((String) in.readValue((String.class.getClassLoader())));
        overs = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson or a caller can build an empty instance through this no-argument constructor.
     */
    public InningsStats() {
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
        // writeValue tags each value with its type, so null fields are written and read back as
        // null.
        dest.writeValue(playerId);
        dest.writeValue(score);
        dest.writeValue(wickets);
        dest.writeValue(overs);
    }

    /**
     * Parcelable requires this static CREATOR. Android calls it to rebuild single instances and
     * arrays.
     */
    public static final Creator<InningsStats> CREATOR = new Creator<InningsStats>() {
        @Override
        public InningsStats createFromParcel(Parcel in) {
            return new InningsStats(in);
        }

        @Override
        public InningsStats[] newArray(int size) {
            return new InningsStats[size];
        }
    };
}
