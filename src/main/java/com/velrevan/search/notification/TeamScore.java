/*
 * Holds one team's name and its list of InningsScore entries and carries them by Java
 * serialization or as a Parcel. writeToParcel writes the name and then the list, and the parcel
 * constructor reads them in that order, passing InningsScore's class loader so each list item can
 * be rebuilt.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamScore implements Serializable, Parcelable
{

    @SerializedName("team")
    @Expose
    private String team;
    @SerializedName("scr")
    @Expose
    private List<InningsScore> scores = null;
    private final static long serialVersionUID = 3860986209497438384L;

    protected TeamScore(Parcel in) {
        this.team = ((String) in.readValue((String.class.getClassLoader())));
        this.scores = in.readArrayList((InningsScore.class.getClassLoader()));
    }

    public TeamScore() {
    }

    /**
     * Returns the stored list itself, which is null until something assigns it.
     */
    public List<InningsScore> getScores() {
        return scores;
    }

    public String getTeam() {
        return team;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(team);
        dest.writeList(scores);
    }

    public int describeContents() {
        return 0;
    }



    public static final Creator<TeamScore> CREATOR = new Creator<TeamScore>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TeamScore createFromParcel(Parcel in) {
            return new TeamScore(in);
        }

        public TeamScore[] newArray(int size) {
            return (new TeamScore[size]);
        }

    }
            ;

}
