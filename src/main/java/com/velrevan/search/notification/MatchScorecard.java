/*
 * Models a cricket match snapshot decoded by Gson: team identifiers and names, series, start and
 * end times, state, status, per-team scores, lists of batsmen and bowlers, a toss result and
 * several display strings. It is Parcelable. The Parcel constructor reads the twenty values in
 * exactly the order writeToParcel writes them, and three of those values are lists rebuilt by
 * readList into freshly created ArrayLists. Only the three lists, status, prevOvers and overClr
 * have getters in this class; the other fields are filled and carried along without accessors.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchScorecard implements Serializable, Parcelable {

    private final static long serialVersionUID = -5398009343629708111L;
    public static final Creator<MatchScorecard> CREATOR = new Creator<MatchScorecard>() {

        @Override
        public MatchScorecard createFromParcel(Parcel in) {
            return new MatchScorecard(in);
        }

        @Override
        public MatchScorecard[] newArray(int size) {
            return new MatchScorecard[size];
        }
    };
    /**
     * The boxed Long lets a missing id stay null, and writeValue and readValue carry that null
     * through a Parcel.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("team1")
    @Expose
    private String team1;
    @SerializedName("team2")
    @Expose
    private String team2;
    @SerializedName("series")
    @Expose
    private String series;
    /**
     * Start and end times are kept as raw strings; this class does not parse them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The JSON keys score, batsman and bowler are singular while the fields are plural. The keys
     * must match the payload; the field names need not.
     */
    @SerializedName("score")
    @Expose
    private List<TeamScore> teamScores = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("batsman")
    @Expose
    private List<CricketBatsman> batsmen = null;
    @SerializedName("bowler")
    @Expose
    private List<CricketBowler> bowlers = null;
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

    public MatchScorecard() {
    }

    /**
     * A new field must be read here at the same position where writeToParcel writes it, or every
     * later value lands in the wrong field.
     */
    protected MatchScorecard(Parcel in) {
        id = ((Long) in.readValue((Long.class.getClassLoader())));
        team1 = ((String) in.readValue((String.class.getClassLoader())));
        team2 = ((String) in.readValue((String.class.getClassLoader())));
        series = ((String) in.readValue((String.class.getClassLoader())));
        startTime = ((String) in.readValue((String.class.getClassLoader())));
        endTime = ((String) in.readValue((String.class.getClassLoader())));
        state = ((String) in.readValue((String.class.getClassLoader())));
        // Each list is created before readList because readList only adds into an existing list.
        // The element class loader lets it rebuild elements of that type.
        this.teamScores = new ArrayList<>();
        in.readList(this.teamScores, (TeamScore.class.getClassLoader()));
        status = ((String) in.readValue((String.class.getClassLoader())));
        batsmen = new ArrayList<>();
        in.readList(batsmen, (CricketBatsman.class.getClassLoader()));
        bowlers = new ArrayList<>();
        in.readList(bowlers, (CricketBowler.class.getClassLoader()));
        prevOvers = ((String) in.readValue((String.class.getClassLoader())));
        overClr = ((String) in.readValue((String.class.getClassLoader())));
        type = ((String) in.readValue((String.class.getClassLoader())));
        matchDesc = ((String) in.readValue((String.class.getClassLoader())));
        team1Name = ((String) in.readValue((String.class.getClassLoader())));
        team1ShortName = ((String) in.readValue((String.class.getClassLoader())));
        team2Name = ((String) in.readValue((String.class.getClassLoader())));
        team2ShortName = ((String) in.readValue((String.class.getClassLoader())));
        // toss is written with writeValue, so TossResult must be Parcelable or Serializable, otherwise
        // marshalling throws at write time.
        toss = ((TossResult) in.readValue((TossResult.class.getClassLoader())));
    }

    public List<CricketBatsman> getBatsmen() {
        return batsmen;
    }

    public List<CricketBowler> getBowlers() {
        return bowlers;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(team1);
        dest.writeValue(team2);
        dest.writeValue(series);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(state);
        // writeList writes each element with writeValue, so TeamScore, CricketBatsman and
        // CricketBowler elements face the same type requirement noted for toss.
        dest.writeList(teamScores);
        dest.writeValue(this.status);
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
}
