/*
 * Holds one review or reaction entry. Gson fills the annotated fields from short JSON keys, and
 * Parcelable lets the entry travel inside an Intent or Bundle. writeToParcel and the Parcel
 * constructor move the same eight values in the same order, so name, imageUrl, createdAt and
 * ageLabel come out of a parcel as null. Several setters are aliases that write one field under
 * another name, so reaction type and status are both stored in reviewType, and the mobile and
 * review-id aliases likewise share one field each.
 */
package com.velrevan.search.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialReview implements Serializable, Parcelable {
    @Expose
    @SerializedName("age")
    String age;
    @Expose
    @SerializedName("emo")
    Integer emotion;
    @Expose
    @SerializedName("mob")
    String mobile;
    @Expose
    @SerializedName("mobuid")
    String mobileUid;
    @Expose
    @SerializedName("ratings")
    String ratings;
    @Expose
    @SerializedName("revid")
    String reviewId;
    @Expose
    @SerializedName("rtyp")
    String reviewType;
    @Expose
    @SerializedName("review")
    String review;
    String name;
    String imageUrl;
    String createdAt;

    public SocialReview() {

    }

    /**
     * The read order must match writeToParcel exactly: mobile, mobileUid, review, ratings,
     * reviewId, reviewType, age, emotion. Moving one value on either side shifts every value after
     * it.
     */
    protected SocialReview(Parcel in) {
        mobile = (String) in.readValue(String.class.getClassLoader());
        mobileUid = (String) in.readValue(String.class.getClassLoader());
        review = (String) in.readValue(String.class.getClassLoader());
        ratings = (String) in.readValue(String.class.getClassLoader());
        reviewId = (String) in.readValue(String.class.getClassLoader());
        reviewType = (String) in.readValue(String.class.getClassLoader());
        age = (String) in.readValue(String.class.getClassLoader());
        // emotion is read back as a boxed Integer, so a null written out comes back as null.
        emotion = (Integer) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SocialReview> CREATOR = new Creator<SocialReview>() {
        @Override
        public SocialReview createFromParcel(Parcel in) {
            return new SocialReview(in);
        }

        @Override
        public SocialReview[] newArray(int size) {
            return new SocialReview[size];
        }
    };

    public void setAge(String age) {
        this.age = age;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    /**
     * Unboxes emotion. When no "emo" was parsed and setEmotion was never called, the null fails to
     * unbox with a NullPointerException, and getEmoType shares this.
     */
    public int getEmotion() {
        return emotion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReviewType() {
        return reviewType;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mobile);
        dest.writeValue(this.mobileUid);
        dest.writeValue(this.review);
        dest.writeValue(this.ratings);
        dest.writeValue(this.reviewId);
        dest.writeValue(this.reviewType);
        dest.writeValue(this.age);
        dest.writeValue(this.emotion);
    }

    /** The reaction (emo code) and its type ("LIKED" ...), under the names the like lists use. */
    public int getEmoType() {
        return getEmotion();
    }

    public void setEmoType(int emoType) {
        setEmotion(emoType);
    }

    /**
     * getReactionType and getStatus both return reviewType, so setting a status replaces the
     * reaction type, and the other way round.
     */
    public String getReactionType() {
        return reviewType;
    }

    public void setReactionType(String reactionType) {
        setReviewType(reactionType);
    }

    public String getStatus() {
        return reviewType;
    }

    public void setStatus(String status) {
        setReviewType(status);
    }

    /**
     * setRevId and setRevid differ only in case, and both write reviewId.
     */
    public void setRevId(String revId) {
        setReviewId(revId);
    }

    public void setRevid(String revId) {
        setReviewId(revId);
    }

    /** The number, kept without its country code. */
    public void setPlainMobile(String mobile) {
        // setPlainMobile and setShortMobile both write the same mobile field, so the one called
        // last wins.
        setMobile(mobile);
    }

    public void setShortMobile(String mobile) {
        setMobile(mobile);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Kept apart from age: setting it leaves getAge unchanged, and it is not written to the
     * parcel.
     */
    private String ageLabel;

    public String getAge() {
        return age;
    }

    /** The age as shown on the reaction row. */
    public void setAgeLabel(String ageLabel) {
        this.ageLabel = ageLabel;
    }
}
