/*
 * Holds one score line for an item (id, score, overs and wickets, all as strings), filled from
 * JSON by Gson through the SerializedName keys. The same object can cross Android component
 * boundaries as a Parcelable or be written through Java serialization.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BatterScore implements Serializable, Parcelable
{

    /**
     * Android calls this to rebuild instances from a Parcel, one at a time or as a sized array.
     */
    public final static Creator<BatterScore> CREATOR = new Creator<BatterScore>() {


        @SuppressWarnings({
                "unused"
        })
        public BatterScore createFromParcel(Parcel in) {
            return new BatterScore(in);
        }

        public BatterScore[] newArray(int size) {
            return (new BatterScore[size]);
        }

    }
            ;
    private final static long serialVersionUID = 8726480910946614526L;
    @SerializedName("id")
    @Expose
    private String itemId;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("overs")
    @Expose
    private String overs;
    @SerializedName("wkts")
    @Expose
    private String wickets;

    /**
     * Reads in the order itemId, score, wickets, overs, which differs from field declaration
     * order. It must stay in step with writeToParcel, or values land in the wrong fields.
     */
    protected BatterScore(Parcel in) {
        this.itemId = ((String) in.readValue((String.class.getClassLoader())));
        this.score = ((String) in.readValue((String.class.getClassLoader())));
        this.wickets = ((String) in.readValue((String.class.getClassLoader())));
        this.overs = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Lets Gson and other callers build an empty instance whose fields are filled afterwards.
     */
    public BatterScore() {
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

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads: itemId, score, wickets, overs.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(score);
        dest.writeValue(wickets);
        dest.writeValue(overs);
    }

}
