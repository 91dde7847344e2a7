/*
 * Holds one bowler's figures, overs, maidens, runs and wickets, plus id, name and dismissal, as
 * seven strings and carries them by Java serialization or as a Parcel. The counts are kept as
 * text, not numbers.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlerStats implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("o")
    @Expose
    private String overs;
    @SerializedName("m")
    @Expose
    private String maidens;
    @SerializedName("r")
    @Expose
    private String runs;
    @SerializedName("w")
    @Expose
    private String wickets;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dp")
    @Expose
    private String dismissal;
    private final static long serialVersionUID = -8106492582466673030L;

    /**
     * Reads id, overs, maidens, runs, wickets, name and dismissal in the order writeToParcel
     * writes them; as all are strings, reading out of order would not fail but would, for example,
     * put maidens into runs.
     */
    protected BowlerStats(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.overs = ((String) in.readValue((String.class.getClassLoader())));
        this.maidens = ((String) in.readValue((String.class.getClassLoader())));
        this.runs = ((String) in.readValue((String.class.getClassLoader())));
        this.wickets = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.dismissal = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BowlerStats() {
    }

    /**
     * Only name, overs, runs and wickets have getters; id, maidens and dismissal are carried but
     * not exposed.
     */
    public String getName() {
        return name;
    }

    public String getOvers() {
        return overs;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    /**
     * This write order must stay in step with the parcel constructor, one value for one read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(overs);
        dest.writeValue(maidens);
        dest.writeValue(runs);
        dest.writeValue(wickets);
        dest.writeValue(name);
        dest.writeValue(dismissal);
    }

    public int describeContents() {
        return 0;
    }



    public static final Creator<BowlerStats> CREATOR = new Creator<BowlerStats>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BowlerStats createFromParcel(Parcel in) {
            return new BowlerStats(in);
        }

        public BowlerStats[] newArray(int size) {
            return (new BowlerStats[size]);
        }

    }
            ;

}
