/*
 * Describes one cricket match: ids and team names, short names, series, start and end times, state
 * and status text, per-team scores, current batsmen and bowlers, recent overs and the toss result.
 * The nested TeamScore, BatsmanStats, BowlerStats and TossResult values form a tree that moves as
 * one unit by Java serialization or as a Parcel. The parcel format is the field order in
 * writeToParcel, mirrored one for one in the parcel constructor, and each list is read with its
 * element's class loader so its items come back as the right type.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CricketMatch implements Serializable, Parcelable
{

    /**
     * matchId is a boxed Long, so a missing id is null rather than 0, and writeValue and readValue
     * carry that null across a parcel.
     */
    @SerializedName("id")
    @Expose
    private Long matchId;
    @SerializedName("team1")
    @Expose
    private String team1;
    @SerializedName("team2")
    @Expose
    private String team2;
    @SerializedName("series")
    @Expose
    private String series;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("score")
    @Expose
    private List<TeamScore> teamScores = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("batsman")
    @Expose
    private List<BatsmanStats> batsmen = null;
    @SerializedName("bowler")
    @Expose
    private List<BowlerStats> bowlers = null;
    @SerializedName("prev_overs")
    @Expose
    private String prevOvers;
    @SerializedName("over_clr")
    @Expose
    private String overClr;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("match_desc")
    @Expose
    private String matchDesc;
    @SerializedName("team1_name")
    @Expose
    private String team1Name;
    @SerializedName("team1_sname")
    @Expose
    private String team1ShortName;
    @SerializedName("team2_name")
    @Expose
    private String team2Name;
    @SerializedName("team2_sname")
    @Expose
    private String team2ShortName;
    @SerializedName("toss")
    @Expose
    private TossResult toss;
    private final static long serialVersionUID = -5398009343629708111L;

    /**
     * Twenty reads in the order writeToParcel writes them. The three lists sit at positions eight,
     * ten and eleven among plain string values, so moving any one of them shifts every read that
     * follows.
     */
    protected CricketMatch(Parcel in) {
        this.matchId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.team1 = ((String) in.readValue((String.class.getClassLoader())));
        this.team2 = ((String) in.readValue((String.class.getClassLoader())));
        this.series = ((String) in.readValue((String.class.getClassLoader())));
        this.startTime = ((String) in.readValue((String.class.getClassLoader())));
        this.endTime = ((String) in.readValue((String.class.getClassLoader())));
        this.state = ((String) in.readValue((String.class.getClassLoader())));
        this.teamScores = new ArrayList<TeamScore>();
        in.readList(this.teamScores, (TeamScore.class.getClassLoader()));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.batsmen = new ArrayList<BatsmanStats>();
        in.readList(this.batsmen, (BatsmanStats.class.getClassLoader()));
        this.bowlers = new ArrayList<BowlerStats>();
        in.readList(this.bowlers, (BowlerStats.class.getClassLoader()));
        this.prevOvers = ((String) in.readValue((String.class.getClassLoader())));
        this.overClr = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.matchDesc = ((String) in.readValue((String.class.getClassLoader())));
        this.team1Name = ((String) in.readValue((String.class.getClassLoader())));
        this.team1ShortName = ((String) in.readValue((String.class.getClassLoader())));
        this.team2Name = ((String) in.readValue((String.class.getClassLoader())));
        this.team2ShortName = ((String) in.readValue((String.class.getClassLoader())));
        // toss is read as a nested object, and TossResult's class loader lets readValue find its
        // CREATOR.
        this.toss = ((TossResult) in.readValue((TossResult.class.getClassLoader())));
    }

    public CricketMatch() {
    }

    /**
     * The list getters return the stored lists themselves, and these are null until assigned, so
     * callers need a null check before iterating.
     */
    public List<BatsmanStats> getBatsmen() {
        return batsmen;
    }

    public List<BowlerStats> getBowlers() {
        return bowlers;
    }

    /**
     * Only batsmen, bowlers, overClr, prevOvers, teamScores and status have getters; the other
     * fields travel through serialization and parcels without being read by this class.
     */
    public String getOverClr() {
        return overClr;
    }

    public String getPrevOvers() {
        return prevOvers;
    }

    public List<TeamScore> getTeamScores() {
        return teamScores;
    }

    public String getStatus() {
        return status;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchId);
        dest.writeValue(team1);
        dest.writeValue(team2);
        dest.writeValue(series);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(state);
        dest.writeList(teamScores);
        dest.writeValue(status);
        dest.writeList(batsmen);
        dest.writeList(bowlers);
        dest.writeValue(prevOvers);
        dest.writeValue(overClr);
        dest.writeValue(type);
        dest.writeValue(matchDesc);
        dest.writeValue(team1Name);
        dest.writeValue(team1ShortName);
        dest.writeValue(team2Name);
        dest.writeValue(team2ShortName);
        dest.writeValue(toss);
    }

    public int describeContents() {
        return 0;
    }



    public static final Creator<CricketMatch> CREATOR = new Creator<CricketMatch>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CricketMatch createFromParcel(Parcel in) {
            return new CricketMatch(in);
        }

        public CricketMatch[] newArray(int size) {
            return (new CricketMatch[size]);
        }

    }
            ;

}
