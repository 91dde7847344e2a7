/*
 * Holds a user's profile as parsed by Gson from the keys named in the annotations, and carries it
 * between screens as either a Serializable or a Parcelable. Parceling writes the eight fields in a
 * fixed order with writeValue, and the Parcel constructor reads them back in that same order. Any
 * field added must therefore go in the same position in both.
 */
package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID keeps Java serialization matching across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2489493601002684596L;

    @Expose
    @SerializedName("_id")
    private Long userId;
    @Expose
    @SerializedName("name")
    private String userName;
    @Expose
    @SerializedName("hash")
    private String userHash;
    @Expose
    @SerializedName("dp")
    private String displayPicture;

    @Expose
    @SerializedName("lang")
    private String language;

    @Expose
    @SerializedName("following")
    private Long followingCount;
    @Expose
    @SerializedName("url")
    private String profileUrl;

    /**
     * status has no Gson annotations and starts as N until setStatus changes it.
     */
    private String status = "N";


    /**
     * readValue returns null for values written as null, so absent fields stay null; each cast
     * must match the type written at that position.
     */
    protected UserProfile(Parcel in) {
        userId = (Long) in.readValue(Long.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        userHash = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
        language=(String)in.readValue(String.class.getClassLoader());
        followingCount= (Long) in.readValue(Long.class.getClassLoader());
        profileUrl=(String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
    }

    public UserProfile() {
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public Long getFollowing() {
        return followingCount;
    }

    public String getHash() { return userHash; }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setFollowing(Long followers) {
        this.followingCount = followers;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(userHash);
        dest.writeValue(displayPicture);
        dest.writeValue(language);
        dest.writeValue(followingCount);
        dest.writeValue(profileUrl);
        dest.writeValue(status);

    }


}
