/*
 * Profile record that Gson fills from the JSON keys _id, name, hash, dp, lang, following and url.
 * It can travel between components either as Serializable or as Parcelable. The parcel writes and
 * reads the seven JSON-backed fields in one fixed order. The UI flag selected is not parcelled, so
 * a copy rebuilt from a parcel always starts at "N".
 */
package com.velrevan.search.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable, Parcelable {
    /**
     * A fixed ID keeps Java serialization compatible when fields are added or reordered.
     */
    private final static long serialVersionUID = -2489493601002684596L;
    @SerializedName("_id")
    @Expose
    private Long recordId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("dp")
    @Expose
    private String dp;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("following")
    @Expose
    private Long following;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Local "Y"/"N" flag, defaulting to "N"; it is neither in the JSON mapping nor in the parcel.
     */
    private String selected = "N";
    /**
     * Parcelable requires this CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    public String getDp() {
        return dp;
    }
    public Long getFollowing() {
        return following;
    }
    public String getHash() {
        return hash;
    }
    public String getSelected() {
        return selected;
    }
    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }
    public void setFollowing(Long following) {
        this.following = following;
    }
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields round-trip. This order must
        // match the reads in the Parcel constructor.
        dest.writeValue(recordId);
        dest.writeValue(name);
        dest.writeValue(hash);
        dest.writeValue(dp);
        dest.writeValue(lang);
        dest.writeValue(following);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UserProfile(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; a mismatch would cast the wrong
        // value and throw ClassCastException.
        this.recordId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.hash = ((String) in.readValue((String.class.getClassLoader())));
        this.dp = ((String) in.readValue((String.class.getClassLoader())));
        this.lang = ((String) in.readValue((String.class.getClassLoader())));
        this.following = ((Long) in.readValue((Long.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-arg constructor for Gson and callers; all fields stay null except selected.
     */
    public UserProfile() {
    }

}
