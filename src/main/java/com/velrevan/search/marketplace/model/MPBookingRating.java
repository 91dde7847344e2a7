/*
 * Holds five rating-related strings for a booking, filled by Gson from the JSON keys named in
 * @SerializedName and passed between Android components as a Parcelable. The only constructor
 * reads a Parcel, so instances come from CREATOR or from a reflective parser rather than from
 * plain new calls. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel stores values by position, not by name.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPBookingRating implements Parcelable, Serializable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MPBookingRating> CREATOR = new Parcelable.Creator<MPBookingRating>() {
        @Override
        public MPBookingRating createFromParcel(Parcel source) {
            return new MPBookingRating(source);
        }

        @Override
        public MPBookingRating[] newArray(int size) {
            return new MPBookingRating[size];
        }
    };
    @Expose
    @SerializedName("pending_action")
    private String pendingAction;

    @Expose
    @SerializedName("user_rating")
    private String userRating;

    @Expose
    @SerializedName("subrating_vname")
    private String subratingVname;

    @Expose
    @SerializedName("del_rating_completed")
    private String delRatingCompleted;

    @Expose
    @SerializedName("del_rating")
    private String delRating;

    /**
     * Reads in exactly the order writeToParcel writes: pendingAction, userRating, subratingVname,
     * delRatingCompleted, delRating. Swapping two reads would silently put one value into the
     * other's field; null strings come back as null.
     */
    protected MPBookingRating(Parcel in) {
        this.pendingAction = in.readString();
        this.userRating = in.readString();
        this.subratingVname = in.readString();
        this.delRatingCompleted = in.readString();
        this.delRating = in.readString();
    }

    public String getDelRating() {
        return delRating;
    }

    public String getDelRatingCompleted() {
        return delRatingCompleted;
    }

    public String getPendingAction() {
        return pendingAction;
    }

    public String getSubratingVname() {
        return subratingVname;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setDelRating(String delRating) {
        this.delRating = delRating;
    }

    public void setDelRatingCompleted(String delRatingCompleted) {
        this.delRatingCompleted = delRatingCompleted;
    }

    public void setPendingAction(String pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setSubratingVname(String subratingVname) {
        this.subratingVname = subratingVname;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pendingAction);
        dest.writeString(this.userRating);
        dest.writeString(this.subratingVname);
        dest.writeString(this.delRatingCompleted);
        dest.writeString(this.delRating);
    }
}
