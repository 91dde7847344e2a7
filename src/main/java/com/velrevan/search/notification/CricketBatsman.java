/*
 * Holds one batsman's scorecard line as JSON-mapped strings and carries it between Android
 * components, either by Parcel or by Java serialization. Gson fills the fields from the short keys
 * named in the annotations. A Parcel copy goes out through writeToParcel and comes back through
 * the protected constructor, which reads values by position, so both must list the fields in the
 * same order. Only the getters expose values to callers.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CricketBatsman implements Serializable,Parcelable
{

    /**
     * Reads eight values in exactly the order writeToParcel writes them. Adding a field to one
     * method but not the other shifts every later value into the wrong field, and because all of
     * them are strings the casts still succeed. A null written by writeValue comes back as null.
     */
    protected CricketBatsman(Parcel in) {
        playerId = (String) in.readValue(String.class.getClassLoader());
        strikeRate = (String) in.readValue(String.class.getClassLoader());
        runs = (String) in.readValue(String.class.getClassLoader());
        balls = (String) in.readValue(String.class.getClassLoader());
        fours = (String) in.readValue(String.class.getClassLoader());
        sixes = (String) in.readValue(String.class.getClassLoader());
        playerName = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getRuns() {
        return runs;
    }

    public String getBalls() {
        return balls;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(strikeRate);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(fours);
        dest.writeValue(sixes);
        dest.writeValue(playerName);
        dest.writeValue(displayPicture);
    }
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<CricketBatsman> CREATOR = new Creator<CricketBatsman>() {
        @Override
        public CricketBatsman createFromParcel(Parcel in) {
            return new CricketBatsman(in);
        }

        @Override
        public CricketBatsman[] newArray(int size) {
            return new CricketBatsman[size];
        }
    };



    /**
     * Gson can use this no-argument constructor before it fills the fields from JSON.
     */
    public CricketBatsman(){}
    private static final long serialVersionUID = -7362451905892398087L;

    @SerializedName("id")
    @Expose
    private String playerId;

    @SerializedName("strike")
    @Expose
    private String strikeRate;


    @SerializedName("r")
    @Expose
    private String runs;

    @SerializedName("b")
    @Expose
    private String balls;


    @SerializedName("4s")
    @Expose
    private String fours;


    @SerializedName("6s")
    @Expose
    private String sixes;

    @SerializedName("name")
    @Expose
    private String playerName;

    @SerializedName("dp")
    @Expose
    private String displayPicture;


}
