/*
 * Carries one innings line for a team as four strings, id, score, wickets and overs, kept as text
 * rather than numbers, and moves them by Java serialization or as a Parcel.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InningsScore implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("wkts")
    @Expose
    private String wickets;
    @SerializedName("overs")
    @Expose
    private String overs;
    private final static long serialVersionUID = 8726480910946614526L;

    /**
     * Reads id, score, wickets and overs in the order writeToParcel writes them; because all four
     * are strings, a swapped order would not fail a cast but would put one value into another
     * field.
     */
    protected InningsScore(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.score = ((String) in.readValue((String.class.getClassLoader())));
        this.wickets = ((String) in.readValue((String.class.getClassLoader())));
        this.overs = ((String) in.readValue((String.class.getClassLoader())));
    }

    public InningsScore() {
    }

    /**
     * No getter exposes id, so within this class it is only written to and read from parcels and
     * serialization.
     */
    public String getOvers() {
        return overs;
    }

    public String getScore() {
        return score;
    }

    public String getWickets() {
        return wickets;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(score);
        dest.writeValue(wickets);
        dest.writeValue(overs);
    }

    public int describeContents() {
        return 0;
    }



    public static final Creator<InningsScore> CREATOR = new Creator<InningsScore>() {


        @SuppressWarnings({
                "unchecked"
        })
        public InningsScore createFromParcel(Parcel in) {
            return new InningsScore(in);
        }

        public InningsScore[] newArray(int size) {
            return (new InningsScore[size]);
        }

    }
            ;

}
