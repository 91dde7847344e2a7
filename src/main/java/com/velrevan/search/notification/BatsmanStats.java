package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one batsman's line, id, strike, runs, balls, fours, sixes, name and dismissal, as eight
 * strings and carries it by Java serialization or as a Parcel. All counts stay text, so any
 * arithmetic needs parsing first.
 */
public class BatsmanStats implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("strike")
    @Expose
    private String strike;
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
    private String name;
    @SerializedName("dp")
    @Expose
    private String dismissal;
    private final static long serialVersionUID = -7362451905892398087L;

    /**
     * Reads the eight values in exactly the order writeToParcel writes them: id, strike, runs,
     * balls, fours, sixes, name, dismissal. Since every field is a String, reading in a different
     * order would not throw but would quietly move values between fields.
     */
    protected BatsmanStats(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.strike = ((String) in.readValue((String.class.getClassLoader())));
        this.runs = ((String) in.readValue((String.class.getClassLoader())));
        this.balls = ((String) in.readValue((String.class.getClassLoader())));
        this.fours = ((String) in.readValue((String.class.getClassLoader())));
        this.sixes = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.dismissal = ((String) in.readValue((String.class.getClassLoader())));
    }

    public BatsmanStats() {
    }

    /**
     * Getters cover balls, id, name, runs and strike; fours, sixes and dismissal have none and
     * only travel through serialization and parcels.
     */
    public String getBalls() {
        return balls;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRuns() {
        return runs;
    }

    public String getStrike() {
        return strike;
    }

    /**
     * A new field needs its writeValue here and its readValue in the parcel constructor at the
     * same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(strike);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(fours);
        dest.writeValue(sixes);
        dest.writeValue(name);
        dest.writeValue(dismissal);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<BatsmanStats> CREATOR = new Creator<BatsmanStats>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BatsmanStats createFromParcel(Parcel in) {
            return new BatsmanStats(in);
        }

        public BatsmanStats[] newArray(int size) {
            return (new BatsmanStats[size]);
        }

    }
            ;

}
