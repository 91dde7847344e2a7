package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A review record. It is filled by Gson from JSON and passed between Android components as a
 * Parcelable; the Serializable interface allows Java serialization as well.
 */
public class Review implements Serializable, Parcelable {
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
    /**
     * Changing this makes Java-serialized Review instances written before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 704148405605515298L;
    /**
     * Gson calls the public no-arg constructor, so these initial values remain whenever the JSON
     * omits the key.
     */
    @Expose
    @SerializedName("rcount")
    private String ratingCount = "";
    @Expose
    @SerializedName("fcount")
    private String followerCount = "";
    @Expose
    @SerializedName("frnd_share")
    private Long friendShare = 0L;
    @Expose
    @SerializedName("selfemo")
    private Long selfEmotion = 0L;
    @Expose
    @SerializedName("blocked")
    private String blocked = "A";
    @Expose
    @SerializedName("shareByme")
    private long shareByMe = 0L;
    @Expose
    @SerializedName("is_deleted")
    private int deleted = 0;
    @Expose
    @SerializedName("saved")
    private String saved = "0";
    @Expose
    @SerializedName("savedid")
    private String savedId = "";

    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setSaved(String saved) {
        this.saved = saved;
    }

    public void setSavedId(String savedId) {
        this.savedId = savedId;
    }

    public void setSelfEmotion(Long selfEmotion) {
        this.selfEmotion = selfEmotion;
    }

    @Expose
    @SerializedName("lang")
    private String language = "";
    @Expose
    @SerializedName("mob")
    private String mobile;
    @Expose
    @SerializedName("mobuid")
    private String mobileUid;
    @Expose
    @SerializedName("internal_revid")
    private String internalRevId;
    @Expose
    @SerializedName("review")
    private String reviewText;
    @Expose
    @SerializedName("ratings")
    private String ratings;
    @Expose
    @SerializedName("lastaction_age")
    private String lastActionAge;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("revid")
    private Long revId;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("type")
    private String type;
    private String extraInfo;

    public Review() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later value and makes the casts throw.
     */
    protected Review(Parcel in) {
        mobile = (String) in.readValue(String.class.getClassLoader());
        mobileUid = (String) in.readValue(String.class.getClassLoader());
        internalRevId = (String) in.readValue(String.class.getClassLoader());
        reviewText = (String) in.readValue(String.class.getClassLoader());
        ratings = (String) in.readValue(Double.class.getClassLoader());
        lastActionAge = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        revId = (Long) in.readValue(Long.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        age = (String) in.readValue(String.class.getClassLoader());
        ratingCount = (String) in.readValue(Long.class.getClassLoader());
        followerCount = (String) in.readValue(Object.class.getClassLoader());
        action = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        friendShare = (Long) in.readValue(Long.class.getClassLoader());
        selfEmotion = (Long) in.readValue(Long.class.getClassLoader());
        blocked = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxes this long to a Long, so the Long cast and auto-unboxing match. A null
        // would never come back here, because the field is primitive.
        shareByMe = (Long) in.readValue(Long.class.getClassLoader());
        // The int field is written as an Integer, so the cast must be Integer, not Long.
        deleted = (Integer) in.readValue(Long.class.getClassLoader());
        saved = (String) in.readValue(String.class.getClassLoader());
        savedId = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAction() {
        return action;
    }

    public String getAge() {
        return age;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public Long getFriendShare() {
        return friendShare;
    }

    public String getInternalRevId() {
        return internalRevId;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastActionAge() {
        return lastActionAge;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRatings() {
        return ratings;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public Long getRevId() {
        return revId;         // review id
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getSaved() {
        return saved;
    }

    public String getSavedId() {
        return savedId;
    }

    public Long getSelfEmotion() {
        return selfEmotion;
    }

    public long getShareByMe() {
        return shareByMe;
    }

    public String getType() {
        return type;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Emits only a subset of the JSON keys. JSONObject.put with a null value removes that key
     * instead of writing null, so null fields are simply absent from the string.
     */
    @Override
    public String toString() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("mob", mobile);
            jsonObject.put("internal_revid", internalRevId);
            jsonObject.put("review", reviewText);
            jsonObject.put("ratings", ratings);
            jsonObject.put("lastaction_age", lastActionAge);
            jsonObject.put("name", name);
            jsonObject.put("revid", revId);
            jsonObject.put("photo", photo);
            jsonObject.put("age", age);
            jsonObject.put("fcount", followerCount);
            jsonObject.put("action", action);
            jsonObject.put("type", type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format read by Review(Parcel). Keep both methods in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mobile);
        dest.writeValue(mobileUid);
        dest.writeValue(internalRevId);
        dest.writeValue(reviewText);
        dest.writeValue(ratings);
        dest.writeValue(lastActionAge);
        dest.writeValue(name);
        dest.writeValue(revId);
        dest.writeValue(photo);
        dest.writeValue(age);
        dest.writeValue(ratingCount);
        dest.writeValue(followerCount);
        dest.writeValue(action);
        dest.writeValue(type);
        dest.writeValue(friendShare);
        dest.writeValue(selfEmotion);
        dest.writeValue(blocked);
        dest.writeValue(shareByMe);
        dest.writeValue(deleted);
        dest.writeValue(saved);
        dest.writeValue(savedId);
        dest.writeValue(language);
    }
}
