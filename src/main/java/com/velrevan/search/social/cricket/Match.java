/*
 * Describes one cricket match as delivered in JSON: teams, flags, scores, status text, venue,
 * current batsmen and bowlers, links and pin options. It can be handed between Android components
 * either by Java serialization or as a Parcelable. Gson fills the fields through the no-arg
 * constructor, where the list fields and inApp get their defaults. The Parcel constructor and
 * writeToParcel then copy the same 31 values in one shared order. Getters hand back the stored
 * references, so the lists they return are the match's own, and changes made through them affect
 * this object.
 */
package com.velrevan.search.social.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Match implements Serializable,Parcelable {

    /**
     * Pins the Java serialization stream identifier so that serialized matches still deserialize
     * after compatible changes to the class.
     */
    private static final long serialVersionUID = -2558299483858386251L;
    @Expose
    @SerializedName("id")
    private Long matchId;

    @Expose
    @SerializedName("series")
    private String series;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("status_text")
    private String statusText;
    @Expose
    @SerializedName("status_text_clr")
    private String statusTextClr;
    @Expose
    @SerializedName("venue")
    private LocationInfo venue;

    @Expose
    @SerializedName("team1")
    private String team1;
    @Expose
    @SerializedName("team1_flg")
    private String team1Flg;
    /**
     * Initialized here rather than left null, so Gson input with no team1_scr key still yields an
     * empty list, and the Parcel constructor has a list for readList to fill.
     */
    @Expose
    @SerializedName("team1_scr")
    private List<InningsStats> team1Scores = new ArrayList<InningsStats>();
    @Expose
    @SerializedName("team1_scr_text")
    private String team1ScrText;

    @Expose
    @SerializedName("team2")
    private String team2;
    @Expose
    @SerializedName("team2_flg")
    private String team2Flg;
    @Expose
    @SerializedName("team2_scr")
    private List<BattingStats> team2Scores = new ArrayList<BattingStats>();
    @Expose
    @SerializedName("team2_scr_text")
    private String team2ScrText;

    @Expose
    @SerializedName("bowler")
    private ArrayList<Bowler> bowlers = new ArrayList<Bowler>();
    @Expose
    @SerializedName("batsman")
    private ArrayList<Batsman> batsmen = new ArrayList<Batsman>();

    @Expose
    @SerializedName("bat_team")
    private String batTeam;
    @Expose
    @SerializedName("ball_team")
    private String ballTeam;
    @Expose
    @SerializedName("start_time")
    private Long startTime;
    @Expose
    @SerializedName("inning_cnt")
    private Long inningCount;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    @Expose
    @SerializedName("pin_text")
    private String pinText;

    @Expose
    @SerializedName("can_pin")
    private String canPin;

    @Expose
    @SerializedName("pnwin")
    private String pnwin;

    @Expose
    @SerializedName("pnwin_url")
    private String pnwinUrl;

    @Expose
    @SerializedName("pnwin_img")
    private String pnwinImg;

    @Expose
    @SerializedName("spr_img")
    private String sprImg;



    /**
     * Defaults to "0" when the JSON has no inapp key. After unparceling it holds whatever was
     * written, which can be null.
     */
    @Expose
    @SerializedName("inapp")
    private String inApp = "0";



    /**
     * Field initializers run before this body, so team1Scores, team2Scores, bowlers and batsmen
     * are already empty lists when readList appends into them.
     */
    protected Match(Parcel in) {
        // Numeric fields go through readValue as boxed Long, so a null id or start time stays null
        // instead of becoming zero.
        matchId = (Long) in.readValue(Long.class.getClassLoader());
        series = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        statusText = (String) in.readValue(String.class.getClassLoader());
        statusTextClr = (String) in.readValue(String.class.getClassLoader());
        // venue goes through readValue and writeValue like the strings, so LocationInfo must be a
        // kind Parcel can write, such as a Parcelable or Serializable. Its class loader lets
        // readValue find that class.
        venue = (LocationInfo) in.readValue(LocationInfo.class.getClassLoader());
        team1 = (String) in.readValue(String.class.getClassLoader());
        team1Flg = (String) in.readValue(String.class.getClassLoader());
        // readList pairs with writeList: it reads a count, then that many values, and adds them to
        // the existing list.
        in.readList(team1Scores, InningsStats.class.getClassLoader());
        team1ScrText = (String) in.readValue(String.class.getClassLoader());
        team2 = (String) in.readValue(String.class.getClassLoader());
        team2Flg = (String) in.readValue(String.class.getClassLoader());
        in.readList(team2Scores,BattingStats.class.getClassLoader());
        team2ScrText = (String) in.readValue(String.class.getClassLoader());
        in.readList(bowlers,Bowler.class.getClassLoader());
        in.readList(batsmen,Batsman.class.getClassLoader());
        batTeam = (String) in.readValue(String.class.getClassLoader());
        ballTeam = (String) in.readValue(String.class.getClassLoader());
        startTime = (Long) in.readValue(Long.class.getClassLoader());
        inningCount = (Long) in.readValue(Long.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        videoUrl = (String) in.readValue(String.class.getClassLoader());
        pinText = (String) in.readValue(String.class.getClassLoader());
        canPin = (String) in.readValue(String.class.getClassLoader());
        pnwin = (String) in.readValue(String.class.getClassLoader());
        pnwinUrl = (String) in.readValue(String.class.getClassLoader());
        pnwinImg = (String) in.readValue(String.class.getClassLoader());
        sprImg = (String) in.readValue(String.class.getClassLoader());
        inApp = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson creates matches through this constructor, so the field initializers supply the empty
     * lists and the inApp default for keys missing from the JSON.
     */
    public Match() {
    }

    public String getVideoUrl() {return videoUrl;}

    public String getBallTeam() {
        return ballTeam;
    }

    public String getBatTeam() {
        return batTeam;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this match and what
     * writeToParcel later sends.
     */
    public ArrayList<Batsman> getBatsmen() {
        return batsmen;
    }

    public ArrayList<Bowler> getBowlers() {
        return bowlers;
    }

    public String getCanPin() {
        return canPin;
    }

    public Long getMatchId() {
        return matchId;
    }

    public String getInApp() { return inApp; }

    public String getPinText() {
        return pinText;
    }

    public String getPnwin() {
        return pnwin;
    }

    public String getPnwinImg() {
        return pnwinImg;
    }

    public String getPnwinUrl() {
        return pnwinUrl;
    }

    public String getSeries() {
        return series;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusTextClr() {
        return statusTextClr;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1Flg() {
        return team1Flg;
    }

    public List<InningsStats> getTeam1Scores() {
        return team1Scores;
    }

    public String getTeam1ScrText() {
        return team1ScrText;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2Flg() {
        return team2Flg;
    }

    public List<BattingStats> getTeam2Scores() {
        return team2Scores;
    }

    public String getTeam2ScrText() {
        return team2ScrText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Each write must line up with the read at the same
     * position in the Parcel constructor; for example, a new field written after inApp must also
     * be read after inApp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchId);
        dest.writeValue(series);
        dest.writeValue(type);
        dest.writeValue(state);
        dest.writeValue(status);
        dest.writeValue(statusText);
        dest.writeValue(statusTextClr);
        dest.writeValue(venue);
        dest.writeValue(team1);
        dest.writeValue(team1Flg);
        dest.writeList(team1Scores);
        dest.writeValue(team1ScrText);
        dest.writeValue(team2);
        dest.writeValue(team2Flg);
        dest.writeList(team2Scores);
        dest.writeValue(team2ScrText);
        // Bowler and Batsman entries go through writeValue inside writeList, which for Parcelable
        // elements stores their class name and contents so readList can rebuild them with the
        // Bowler and Batsman class loaders.
        dest.writeList(bowlers);
        dest.writeList(batsmen);
        dest.writeValue(batTeam);
        dest.writeValue(ballTeam);
        dest.writeValue(startTime);
        dest.writeValue(inningCount);
        dest.writeValue(url);
        dest.writeValue(videoUrl);
        dest.writeValue(pinText);
        dest.writeValue(canPin);
        dest.writeValue(pnwin);
        dest.writeValue(pnwinUrl);
        dest.writeValue(pnwinImg);
        dest.writeValue(sprImg);
        dest.writeValue(inApp);
    }

    /**
     * Parcel looks up this public static CREATOR by name when a Match is read back.
     * createFromParcel simply delegates to the protected Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
