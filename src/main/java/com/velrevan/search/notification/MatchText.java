/*
 * Gson maps the short JSON keys "q", "a" and "bold" onto query, label and boldFlag, and the same
 * three values can also travel through a Parcel or through Java serialization. writeToParcel and
 * the Parcel constructor must keep the same field order, because values are read back by position.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchText implements Serializable, Parcelable {



    /**
     * A fixed value keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 5738816576498790186L;
    @SerializedName("q")
    @Expose
    private String query;
    @SerializedName("a")
    @Expose
    private String label;
    @SerializedName("bold")
    @Expose
    private Long boldFlag;

    public MatchText() {

    }



    /**
     * readValue restores the nulls that writeValue wrote, so absent fields come back as null after
     * a round trip.
     */
    protected MatchText(Parcel in) {
        this.query = ((String) in.readValue((String.class.getClassLoader())));
        this.label = ((String) in.readValue((String.class.getClassLoader())));
        this.boldFlag = ((Long) in.readValue((Long.class.getClassLoader())));
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<MatchText> CREATOR = new Creator<MatchText>() {
        @Override
        public MatchText createFromParcel(Parcel in) {
            return new MatchText(in);
        }

        @Override
        public MatchText[] newArray(int size) {
            return new MatchText[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public Long getBoldFlag() {
        return boldFlag;
    }

    public String getQuery() {
        return query;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBoldFlag(Long boldFlag) {
        this.boldFlag = boldFlag;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(query);
        dest.writeValue(label);
        dest.writeValue(boldFlag);
    }
}
