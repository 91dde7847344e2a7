/*
 * Models one bowler's figures from a cricket scorecard (overs, maidens, runs, wickets and economy
 * rate, all kept as strings), mapped from JSON by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor mirrors writeToParcel field for field. Adding, removing or
 * reordering a field in one without the other shifts every later value.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bowler implements Serializable, Parcelable
{

    @Expose
    @SerializedName("id")
    private String playerId;
    @Expose
    @SerializedName("strike")
    private String strikeCount;
    @Expose
    @SerializedName("o")
    private String overs;
    @Expose
    @SerializedName("m")
    private String maidens;
    @Expose
    @SerializedName("r")
    private String runs;
    @Expose
    @SerializedName("w")
    private String wickets;
    @Expose
    @SerializedName("name")
    private String playerName;
    @Expose
    @SerializedName("dp")
    private String displayPos;
    @Expose
    @SerializedName("eco_rt")
    private String economyRate;

    /**
     * Each readValue consumes the next tagged value. The cast to String assumes the writer put a
     * String or null in that slot.
     */
    protected Bowler(Parcel in) {
        playerId = (String) in.readValue(String.class.getClassLoader());
        strikeCount = (String) in.readValue(String.class.getClassLoader());
        overs = (String) in.readValue(String.class.getClassLoader());
        maidens = (String) in.readValue(String.class.getClassLoader());
        runs = (String) in.readValue(String.class.getClassLoader());
        wickets = (String) in.readValue(String.class.getClassLoader());
        playerName = (String) in.readValue(String.class.getClassLoader());
        displayPos = (String) in.readValue(String.class.getClassLoader());
        economyRate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson creates instances through this constructor before assigning the mapped fields, so every
     * field stays null when its key is missing from the JSON.
     */
    public Bowler() {
    }

    public String getEconomyRate() {
        return economyRate;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getPlayerName() {
        return playerName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeValue rather than writeString, so each slot carries a type tag that readValue
     * checks on the way back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(strikeCount);
        dest.writeValue(overs);
        dest.writeValue(maidens);
        dest.writeValue(runs);
        dest.writeValue(wickets);
        dest.writeValue(playerName);
        dest.writeValue(displayPos);
        dest.writeValue(economyRate);
    }

    /**
     * Must be public, static and named CREATOR for Parcel to find it. newArray lets the framework
     * allocate typed Bowler arrays.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Bowler> CREATOR = new Parcelable.Creator<Bowler>() {
        @Override
        public Bowler createFromParcel(Parcel in) {
            return new Bowler(in);
        }

        @Override
        public Bowler[] newArray(int size) {
            return new Bowler[size];
        }
    };
}
