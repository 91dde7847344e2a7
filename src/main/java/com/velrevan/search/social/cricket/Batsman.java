/*
 * Holds one batsman's line of a cricket scorecard as strings, filled by Gson from JSON keys such
 * as r, b, 4s and 6s, and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move all nine fields in one fixed order, so the two must be changed together.
 * Six of the fields have getters and none have setters.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Batsman implements Serializable, Parcelable
{

    @Expose
    @SerializedName("id")
    private String playerId;
    @Expose
    @SerializedName("strike")
    private String strikeCount;
    @Expose
    @SerializedName("r")
    private String runs;
    @Expose
    @SerializedName("b")
    private String balls;
    @Expose
    @SerializedName("4s")
    private String fours;
    @Expose
    @SerializedName("6s")
    private String sixes;
    @Expose
    @SerializedName("name")
    private String playerName;
    @Expose
    @SerializedName("dp")
    private String displayPos;
    @Expose
    @SerializedName("str_rt")
    private String strikeRate;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. readValue returns null
     * wherever a null was written, so values missing from the JSON survive the round trip as null.
     */
    protected Batsman(Parcel in) {
        playerId = (String) in.readValue(String.class.getClassLoader());
        strikeCount = (String) in.readValue(String.class.getClassLoader());
        runs = (String) in.readValue(String.class.getClassLoader());
        balls = (String) in.readValue(String.class.getClassLoader());
        fours = (String) in.readValue(String.class.getClassLoader());
        sixes = (String) in.readValue(String.class.getClassLoader());
        playerName = (String) in.readValue(String.class.getClassLoader());
        displayPos = (String) in.readValue(String.class.getClassLoader());
        strikeRate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson creates instances through this no-arg constructor and then assigns the annotated fields
     * directly.
     */
    public Batsman() {
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }

    public String getBalls() {
        return balls;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getRuns() {
        return runs;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(strikeCount);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(fours);
        dest.writeValue(sixes);
        dest.writeValue(playerName);
        dest.writeValue(displayPos);
        dest.writeValue(strikeRate);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, which is why the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Batsman> CREATOR = new Parcelable.Creator<Batsman>() {
        @Override
        public Batsman createFromParcel(Parcel in) {
            return new Batsman(in);
        }

        @Override
        public Batsman[] newArray(int size) {
            return new Batsman[size];
        }
    };
}
