package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reaction counts of a review ("emo_count"), one per reaction type keyed "1" to "6"; a review
 * carries it as Serializable or writes it into its own parcel.
 */
public class EmoCount implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("1")
    private Long reaction1Count = 0L;
    @Expose
    @SerializedName("2")
    private Long reaction2Count = 0L;
    @Expose
    @SerializedName("3")
    private Long reaction3Count = 0L;
    @Expose
    @SerializedName("4")
    private Long reaction4Count = 0L;
    @Expose
    @SerializedName("5")
    private Long reaction5Count = 0L;
    @Expose
    @SerializedName("6")
    private Long reaction6Count = 0L;

    public EmoCount() {
    }

    protected EmoCount(Parcel in) {
        reaction1Count = (Long) in.readValue(Long.class.getClassLoader());
        reaction2Count = (Long) in.readValue(Long.class.getClassLoader());
        reaction3Count = (Long) in.readValue(Long.class.getClassLoader());
        reaction4Count = (Long) in.readValue(Long.class.getClassLoader());
        reaction5Count = (Long) in.readValue(Long.class.getClassLoader());
        reaction6Count = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<EmoCount> CREATOR = new Creator<EmoCount>() {
        @Override
        public EmoCount createFromParcel(Parcel source) {
            return new EmoCount(source);
        }

        @Override
        public EmoCount[] newArray(int size) {
            return new EmoCount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reaction1Count);
        dest.writeValue(reaction2Count);
        dest.writeValue(reaction3Count);
        dest.writeValue(reaction4Count);
        dest.writeValue(reaction5Count);
        dest.writeValue(reaction6Count);
    }
}
