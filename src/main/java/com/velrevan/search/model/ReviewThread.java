package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.social.SocialReply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A review with its replies. Only owner is mapped from JSON. Comments are set through setComments
 * or rebuilt from a parcel.
 */
public class ReviewThread implements Serializable, Parcelable {
    public static final Creator<ReviewThread> CREATOR = new Creator<ReviewThread>() {
        @Override
        public ReviewThread createFromParcel(Parcel in) {
            return new ReviewThread(in);
        }

        @Override
        public ReviewThread[] newArray(int size) {
            return new ReviewThread[size];
        }
    };
    private static final long serialVersionUID = -6567584808589557400L;

    @Expose
    @SerializedName("owner")
    private Review owner;

    private List<SocialReply> comments = new ArrayList<>();

    public ReviewThread() {
    }

    /**
     * Reads owner, then comments, matching writeToParcel. Swapping either side desynchronizes
     * them.
     */
    public ReviewThread(Parcel in) {
        owner = (Review) in.readValue(Review.class.getClassLoader());
        in.readList(comments, SocialReply.class.getClassLoader());
    }

    public List<SocialReply> getComments() {
        return comments;
    }

    public Review getOwner() {
        return owner;
    }

    public void setComments(List<SocialReply> comments) {
        this.comments = comments;
    }

    public void setOwner(Review owner) {
        this.owner = owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores owner as a Parcelable with its class name, so Review's CREATOR
        // rebuilds it. A null owner reads back as null.
        dest.writeValue(owner);
        dest.writeList(comments);
    }
}
