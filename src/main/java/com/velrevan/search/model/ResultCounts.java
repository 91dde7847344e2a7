/*
 * Holds six Long counters that arrive under the JSON keys "1" to "6" and can be passed between
 * Android components as a Parcelable or through Java serialization. Gson fills the fields by those
 * keys. Each field then has a family of getters and setters under several names, and every name in
 * a family reads or writes that one field, so a value set through one name is seen through all the
 * others. Parcel writing and reading walk the six fields in one fixed order, and that shared order
 * is the only link between the two.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultCounts implements Serializable, Parcelable {


        @Expose
        @SerializedName("1")
        private Long reviewCount = 0L;
        @Expose
        @SerializedName("2")
        private Long ratingCount = 0L;
        @Expose
        @SerializedName("3")
        private Long photoCount = 0L;
        @Expose
        @SerializedName("4")
        private Long viewCount = 0L;
        @Expose
        @SerializedName("5")
        private Long callCount = 0L;
        @Expose
        @SerializedName("6")
        private Long shareCount = 0L;
        /**
         * Fixes the Java serialization version, so a stream written before a field change can
         * still be matched after it. The field is static, so Gson does not write it.
         */
        private final static long serialVersionUID = -7433718666303908227L;

        public Long getReviewCount() {
            return reviewCount;
        }

        public Long getRatingCount() {
            return ratingCount;
        }

        public Long getPhotoCount() {
            return photoCount;
        }

        public Long getViewCount() {
            return viewCount;
        }

        public Long getCallCount() {
            return callCount;
        }

        public Long getShareCount() {
            return shareCount;
        }

        /**
         * Setters store the argument as given, including null; nothing here checks for negatives
         * or limits the range.
         */
        public void setReviewCount(Long reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setRatingCount(Long ratingCount) {
            this.ratingCount = ratingCount;
        }

        public void setPhotoCount(Long photoCount) {
            this.photoCount = photoCount;
        }

        public void setViewCount(Long viewCount) {
            this.viewCount = viewCount;
        }

        public void setCallCount(Long callCount) {
            this.callCount = callCount;
        }

        public void setShareCount(Long shareCount) {
            this.shareCount = shareCount;
        }

    /**
     * Reads the six values in exactly the order writeToParcel writes them. readValue gives back
     * the boxed Long that writeValue stored, or null where null was written, so a null counter
     * survives a round trip. Adding or moving a field needs the same change in both methods, or
     * every later field is read into the wrong slot.
     */
    protected ResultCounts(Parcel in) {
        reviewCount = (Long) in.readValue(Long.class.getClassLoader());
        ratingCount = (Long) in.readValue(Long.class.getClassLoader());
        photoCount = (Long) in.readValue(Long.class.getClassLoader());
        viewCount = (Long) in.readValue(Long.class.getClassLoader());
        callCount = (Long) in.readValue(Long.class.getClassLoader());
        shareCount = (Long) in.readValue(Long.class.getClassLoader());
    }




    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates the array,
     * leaving every slot null.
     */
    public static final Creator<ResultCounts> CREATOR = new Creator<ResultCounts>() {
        @Override
        public ResultCounts createFromParcel(Parcel source) {
            return new ResultCounts(source);
        }

        @Override
        public ResultCounts[] newArray(int size) {
            return new ResultCounts[size];
        }
    };

    /**
     * Returns 0 because none of the parceled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type ahead of the data, which is why the constructor can
     * read each one back with readValue and a cast to Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reviewCount);
        dest.writeValue(ratingCount);
        dest.writeValue(photoCount);
        dest.writeValue(viewCount);
        dest.writeValue(callCount);
        dest.writeValue(shareCount);
    }

    /**
     * Used when no Parcel is involved; the 0L field initializers take effect here, while the
     * Parcel constructor overwrites all six fields.
     */
    public ResultCounts() {
    }

    /**
     * The six reaction counts, keys "1" to "6", read by reaction position.
     */
    public Long getFirstCount() {
        return reviewCount;
    }

    /**
     * Each position has two such getters; getEmoCountOne returns the same field as getFirstCount,
     * the value bound to key "1".
     */
    public Long getEmoCountOne() {
        return reviewCount;
    }

    public Long getSecondCount() {
        return ratingCount;
    }

    public Long getEmoCountTwo() {
        return ratingCount;
    }

    public Long getThirdCount() {
        return photoCount;
    }

    public Long getEmoCountThree() {
        return photoCount;
    }

    public Long getFourthCount() {
        return viewCount;
    }

    public Long getEmoCountFour() {
        return viewCount;
    }

    public Long getFifthCount() {
        return callCount;
    }

    public Long getEmoCountFive() {
        return callCount;
    }

    public Long getSixthCount() {
        return shareCount;
    }

    public Long getEmoCountSix() {
        return shareCount;
    }

    /** The six reaction counts (like, love, haha, wow, sad, angry) under the names the screens use. */

    public Long getLikeCount() {
        return reviewCount;
    }

    /**
     * getLike, getLikes, getFirstReactionCount, getCountOne, getReaction1Count and getEmoOneCount
     * all return the key "1" field that getLikeCount returns, so reviewCount is the field that
     * every position-one name shares.
     */
    public Long getLike() {
        return reviewCount;
    }

    public Long getLikes() {
        return reviewCount;
    }

    public Long getFirstReactionCount() {
        return reviewCount;
    }

    public Long getCountOne() {
        return reviewCount;
    }

    public Long getReaction1Count() {
        return reviewCount;
    }

    public Long getEmoOneCount() {
        return reviewCount;
    }

    /**
     * Each position-one setter replaces reviewCount, so the last call wins, whichever name it
     * uses.
     */
    public void setLikeCount(Long count) {
        this.reviewCount = count;
    }

    public void setLike(Long count) {
        this.reviewCount = count;
    }

    public void setLikes(Long count) {
        this.reviewCount = count;
    }

    public void setFirstCount(Long count) {
        this.reviewCount = count;
    }

    /**
     * Position two repeats the same pattern on ratingCount, the key "2" field.
     */
    public Long getLoveCount() {
        return ratingCount;
    }

    public Long getLove() {
        return ratingCount;
    }

    public Long getLoves() {
        return ratingCount;
    }

    public Long getSecondReactionCount() {
        return ratingCount;
    }

    public Long getCountTwo() {
        return ratingCount;
    }

    public Long getReaction2Count() {
        return ratingCount;
    }

    public Long getEmoTwoCount() {
        return ratingCount;
    }

    public void setLoveCount(Long count) {
        this.ratingCount = count;
    }

    public void setLove(Long count) {
        this.ratingCount = count;
    }

    public void setLoves(Long count) {
        this.ratingCount = count;
    }

    public void setSecondCount(Long count) {
        this.ratingCount = count;
    }

    /**
     * Position three reads and writes photoCount, the key "3" field, under every name below.
     */
    public Long getHahaCount() {
        return photoCount;
    }

    public Long getHaha() {
        return photoCount;
    }

    public Long getHahas() {
        return photoCount;
    }

    public Long getThirdReactionCount() {
        return photoCount;
    }

    public Long getCountThree() {
        return photoCount;
    }

    public Long getReaction3Count() {
        return photoCount;
    }

    public Long getEmoThreeCount() {
        return photoCount;
    }

    public void setHahaCount(Long count) {
        this.photoCount = count;
    }

    public void setHaha(Long count) {
        this.photoCount = count;
    }

    public void setHahas(Long count) {
        this.photoCount = count;
    }

    public void setThirdCount(Long count) {
        this.photoCount = count;
    }

    /**
     * Position four reads and writes viewCount, the key "4" field.
     */
    public Long getWowCount() {
        return viewCount;
    }

    public Long getWow() {
        return viewCount;
    }

    public Long getWows() {
        return viewCount;
    }

    public Long getFourthReactionCount() {
        return viewCount;
    }

    public Long getCountFour() {
        return viewCount;
    }

    public Long getReaction4Count() {
        return viewCount;
    }

    public Long getEmoFourCount() {
        return viewCount;
    }

    public void setWowCount(Long count) {
        this.viewCount = count;
    }

    public void setWow(Long count) {
        this.viewCount = count;
    }

    public void setWows(Long count) {
        this.viewCount = count;
    }

    public void setFourthCount(Long count) {
        this.viewCount = count;
    }

    /**
     * Position five reads and writes callCount, the key "5" field.
     */
    public Long getSadCount() {
        return callCount;
    }

    public Long getSad() {
        return callCount;
    }

    public Long getSads() {
        return callCount;
    }

    public Long getFifthReactionCount() {
        return callCount;
    }

    public Long getCountFive() {
        return callCount;
    }

    public Long getReaction5Count() {
        return callCount;
    }

    public Long getEmoFiveCount() {
        return callCount;
    }

    public void setSadCount(Long count) {
        this.callCount = count;
    }

    public void setSad(Long count) {
        this.callCount = count;
    }

    public void setSads(Long count) {
        this.callCount = count;
    }

    public void setFifthCount(Long count) {
        this.callCount = count;
    }

    /**
     * Position six reads and writes shareCount, the key "6" field.
     */
    public Long getAngryCount() {
        return shareCount;
    }

    public Long getAngry() {
        return shareCount;
    }

    public Long getAngries() {
        return shareCount;
    }

    public Long getSixthReactionCount() {
        return shareCount;
    }

    public Long getCountSix() {
        return shareCount;
    }

    public Long getReaction6Count() {
        return shareCount;
    }

    public Long getEmoSixCount() {
        return shareCount;
    }

    public void setAngryCount(Long count) {
        this.shareCount = count;
    }

    public void setAngry(Long count) {
        this.shareCount = count;
    }

    public void setAngries(Long count) {
        this.shareCount = count;
    }

    public void setSixthCount(Long count) {
        this.shareCount = count;
    }

    /** The reaction setters under the other names the review and topic screens use. */

    public void setReaction1Count(Long count) {
        // These setters delegate to the positional setters instead of writing fields directly, so
        // any change to setFirstCount also applies to setReaction1Count and setCountOne.
        setFirstCount(count);
    }

    public void setCountOne(Long count) {
        setFirstCount(count);
    }

    public void setReaction2Count(Long count) {
        setSecondCount(count);
    }

    public void setCountTwo(Long count) {
        setSecondCount(count);
    }

    public void setReaction3Count(Long count) {
        setThirdCount(count);
    }

    public void setCountThree(Long count) {
        setThirdCount(count);
    }

    public void setReaction4Count(Long count) {
        setFourthCount(count);
    }

    public void setCountFour(Long count) {
        setFourthCount(count);
    }

    public void setReaction5Count(Long count) {
        setFifthCount(count);
    }

    public void setCountFive(Long count) {
        setFifthCount(count);
    }

    public void setReaction6Count(Long count) {
        setSixthCount(count);
    }

    public void setCountSix(Long count) {
        setSixthCount(count);
    }

    /**
     * Reads through getAngryCount, so it returns shareCount, the key "6" value.
     */
    public Long getAngers() {
        return getAngryCount();
    }

    /**
     * Writes through setSixthCount, the same field that getAngers reads, so setAngers(5L) followed
     * by getAngryCount() returns 5.
     */
    public void setAngers(Long count) {
        setSixthCount(count);
    }
}
