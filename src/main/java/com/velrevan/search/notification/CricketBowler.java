/*
 * Holds one bowler's figures as JSON-mapped strings, passable by Parcel or by Java serialization.
 * Gson fills the fields by the annotated keys. A Parcel copy goes out through writeToParcel and
 * back through the protected constructor, which must read the seven values in the same order they
 * are written.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CricketBowler implements Serializable,Parcelable
{

    /**
     * The order here mirrors writeToParcel: id, overs, maidens, runs conceded, wickets, name,
     * picture. Any reordering silently swaps values, because all of them are strings and the casts
     * still succeed.
     */
    protected CricketBowler(Parcel in) {
        bowlerId = (String) in.readValue(String.class.getClassLoader());
        overs = (String) in.readValue(String.class.getClassLoader());
        maidens = (String) in.readValue(String.class.getClassLoader());
        runsConceded = (String) in.readValue(String.class.getClassLoader());
        wickets = (String) in.readValue(String.class.getClassLoader());
        playerName = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<CricketBowler> CREATOR = new Creator<CricketBowler>() {
        @Override
        public CricketBowler createFromParcel(Parcel in) {
            return new CricketBowler(in);
        }

        @Override
        public CricketBowler[] newArray(int size) {
            return new CricketBowler[size];
        }
    };

    public String getPlayerName() {
        return playerName;
    }

    public String getOvers() {
        return overs;
    }

    public String getRunsConceded() {
        return runsConceded;
    }

    public String getWickets() {
        return wickets;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bowlerId);
        dest.writeValue(overs);
        dest.writeValue(maidens);
        dest.writeValue(runsConceded);
        dest.writeValue(wickets);
        dest.writeValue(playerName);
        dest.writeValue(displayPicture);
    }

    public CricketBowler(){}
    /**
     * Changing this value makes previously serialized bowler objects fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8106492582466673030L;

    @SerializedName("id")
    @Expose
    private String bowlerId;

    @SerializedName("o")
    @Expose
    private String overs;


    @SerializedName("m")
    @Expose
    private String maidens;

    /**
     * The key "r" here means runs conceded, whereas in CricketBatsman the same key holds runs
     * scored.
     */
    @SerializedName("r")
    @Expose
    private String runsConceded;


    @SerializedName("w")
    @Expose
    private String wickets;

    @SerializedName("name")
    @Expose
    private String playerName;

    @SerializedName("dp")
    @Expose
    private String displayPicture;



}
