/*
 * Carries one record of a person and an activity: who acted (name, photo, mobile, ids) and what
 * was done (text, ratings, counters, own reaction, bookmark and block state). Gson fills it from
 * JSON, and it travels between Android components as a Parcel. writeToParcel and the Parcel
 * constructor share one fixed field order and must be changed together. Fields without
 * annotations, such as contactName, likeId or reactionStatus, are left out of the Parcel, so a
 * copy made through CREATOR has them back at null or false. Most methods are extra names over a
 * few fields, so writing through any alias changes what every alias of that field returns.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Review implements Serializable, Parcelable {
    /**
     * The Creator Android looks up by the static name CREATOR. It hands the Parcel to the
     * protected constructor below.
     */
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
    private static final long serialVersionUID = 704148405605515298L;
    /**
     * Count-like values arrive as strings and start empty. getProfileType and getProfileKey also
     * return ratingCount, and getProfileCode and getProfileData also return followerCount.
     */
    @Expose
    @SerializedName("rcount")
    private String ratingCount = "";
    @Expose
    @SerializedName("fcount")
    private String followerCount = "";
    /**
     * Boxed Longs that start at 0, though a JSON null replaces them with null. getEmotion maps a
     * null selfEmotion back to 0, while getUserReaction unboxes it directly.
     */
    @Expose
    @SerializedName("frnd_share")
    private Long friendShare = 0L;
    @Expose
    @SerializedName("selfemo")
    private Long selfEmotion = 0L;
    /**
     * Block/follow state, "A" until set. setBlocked, setBlockStatus, setFollowStatus and
     * setFollowState all write this one field, and getBlocked, getBlockStatus, getFollowStatus,
     * getFollowState, getHideStatus and getSubjectText all read it. Hide, follow and block state
     * therefore cannot hold different values on one record.
     */
    @Expose
    @SerializedName("blocked")
    private String blocked = "A";
    /**
     * A primitive long: a missing key leaves 0, and Gson skips a JSON null for a primitive field
     * instead of assigning it. getSelfFlag returns this value through getShareByMe.
     */
    @Expose
    @SerializedName("shareByme")
    private long shareByMe = 0L;
    @Expose
    @SerializedName("is_deleted")
    private int deleted = 0;
    /**
     * Bookmark state as text, "0" until set, with an empty id. getBookmarkStatus/setBookmarkStatus
     * and getBookmarkId/setBookmarkId read and write these same two fields.
     */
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

    /**
     * Language code, empty when absent. getLanguage and getCode both return it.
     */
    @Expose
    @SerializedName("lang")
    private String language = "";
    @Expose
    @SerializedName("mob")
    private String mobile;
    /**
     * setMobileUid and setUserSocialId both write this id. It is read back through many names,
     * such as getUserId, getSocialId, getAuthorId and getSharerSocialId.
     */
    @Expose
    @SerializedName("mobuid")
    private String mobileUid;
    /**
     * Returned by getInternalRevId, getInternalReviewId, getReviewId, getSharedRevId, getSharedId,
     * getSourceId and getKey.
     */
    @Expose
    @SerializedName("internal_revid")
    private String internalRevId;
    /**
     * getReviewText, getContent, getDescription, getText, getTitle and getLabel all read this
     * field. setReviewText, setText and setTitle all write it.
     */
    @Expose
    @SerializedName("review")
    private String reviewText;
    @Expose
    @SerializedName("ratings")
    private String ratings;
    /**
     * Its getters are getLastActionAge and getCursorKey. age is a separate field, behind
     * getPosition and getRank.
     */
    @Expose
    @SerializedName("lastaction_age")
    private String lastActionAge;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Boxed id returned by getRevId, getRevid, getPostId, getFeedId, getCursorValue and
     * getOwnerKey, and by getHeaderId through getPostId.
     */
    @Expose
    @SerializedName("revid")
    private Long revId;
    @Expose
    @SerializedName("photo")
    private String photo;
    /**
     * Time text read by getAge, by every timestamp alias, and by getRank, getValue, getPosition
     * and getBeforeAge.
     */
    @Expose
    @SerializedName("age")
    private String age;
    /**
     * getAction, getPostType, getActionType, getSource, getCategory, getKind, getActivityType and
     * getSourceType all read this field. setSource and setActionType write it.
     */
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * getType, getActorType, getRole, getMode, getCardType, getMediaType and getUserType all read
     * this field.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Set by setExtraInfo and read by getExtraInfo. Neither toString nor the Parcel includes it.
     */
    private String extraInfo;

    @SerializedName("landline")
    private String landline;

    /**
     * Primitive counter, 0 when absent. getLikeCount and getReactionCount read it, and
     * setLikeCount and both setReactionCount overloads write it.
     */
    @SerializedName("like_count")
    private long likeCount;

    @SerializedName("comment_count")
    private long commentCount;

    @SerializedName("reply_count")
    private long responseCount;

    @SerializedName("count")
    private long count;

    /**
     * Per-reaction counts parsed from "emo", also returned by getReactionCounts.
     */
    @SerializedName("emo")
    private ResultCounts reactionData;

    @SerializedName("remove_reason")
    private long removalReason;

    /**
     * Width and height parsed from JSON. The review and comment getters read the same two values.
     */
    @SerializedName("img_width")
    private int imageWidth;

    @SerializedName("img_height")
    private int imageHeight;

    @SerializedName("docid")
    private String docId;

    @SerializedName("compid")
    private String companyId;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("media_url")
    private String mediaUrl;

    @SerializedName("promo_url")
    private String promoUrl;

    @SerializedName("share_text")
    private String shareText;

    /**
     * Nested counters from "globalcount". setStats replaces the reference.
     */
    @SerializedName("globalcount")
    private GlobalCount stats;

    @SerializedName("nickname")
    private String nickName;

    /**
     * Gson builds instances through this constructor, so the initializers ("A" for blocked, "0"
     * for saved, empty strings, zero counts) become the values of any key missing from the JSON.
     */
    public Review() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel keeps no names, so a
     * moved, added or dropped read misaligns everything after it. Every parceled field is
     * overwritten here, including those with initializers, while the unparceled fields
     * (contactName, likeId, muted and others) stay null or false.
     */
    protected Review(Parcel in) {
        mobile = (String) in.readValue(String.class.getClassLoader());
        mobileUid = (String) in.readValue(String.class.getClassLoader());
        internalRevId = (String) in.readValue(String.class.getClassLoader());
        reviewText = (String) in.readValue(String.class.getClassLoader());
        // readValue does not use the class loader for a String value, so the Double, Long and
        // Object loaders passed for ratings, ratingCount and followerCount still return the
        // Strings that were written.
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
        // writeValue boxed the primitive long into a Long, and this cast and unboxing restore it.
        // The long counters below work the same way, while deleted, imageWidth and imageHeight
        // come back as Integer because they were written from ints.
        shareByMe = (Long) in.readValue(Long.class.getClassLoader());
        deleted = (Integer) in.readValue(Long.class.getClassLoader());
        saved = (String) in.readValue(String.class.getClassLoader());
        savedId = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        landline = (String) in.readValue(String.class.getClassLoader());
        likeCount = (Long) in.readValue(Long.class.getClassLoader());
        commentCount = (Long) in.readValue(Long.class.getClassLoader());
        responseCount = (Long) in.readValue(Long.class.getClassLoader());
        count = (Long) in.readValue(Long.class.getClassLoader());
        // Nested objects are read with their own class loaders so Parcel can rebuild them.
        reactionData = (ResultCounts) in.readValue(ResultCounts.class.getClassLoader());
        removalReason = (Long) in.readValue(Long.class.getClassLoader());
        imageWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        imageHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        docId = (String) in.readValue(String.class.getClassLoader());
        companyId = (String) in.readValue(String.class.getClassLoader());
        deeplink = (String) in.readValue(String.class.getClassLoader());
        mediaUrl = (String) in.readValue(String.class.getClassLoader());
        promoUrl = (String) in.readValue(String.class.getClassLoader());
        shareText = (String) in.readValue(String.class.getClassLoader());
        stats = (GlobalCount) in.readValue(GlobalCount.class.getClassLoader());
        nickName = (String) in.readValue(String.class.getClassLoader());
        // Read last, matching the final write of commentDisabled.
        commentDisabled = (Integer) in.readValue(Integer.class.getClassLoader());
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
     * Builds a JSONObject from twelve fields and returns its text. JSONObject.put removes a key
     * whose value is null, so missing fields are simply absent from the output. If a put throws,
     * the stack trace is printed and the keys added before it are still returned.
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
     * Writes every parceled field with writeValue, which boxes primitives and tags each value's
     * type. The order here is the sequence the Parcel constructor reads.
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
        dest.writeValue(landline);
        dest.writeValue(likeCount);
        dest.writeValue(commentCount);
        dest.writeValue(responseCount);
        dest.writeValue(count);
        dest.writeValue(reactionData);
        dest.writeValue(removalReason);
        dest.writeValue(imageWidth);
        dest.writeValue(imageHeight);
        dest.writeValue(docId);
        dest.writeValue(companyId);
        dest.writeValue(deeplink);
        dest.writeValue(mediaUrl);
        dest.writeValue(promoUrl);
        dest.writeValue(shareText);
        dest.writeValue(stats);
        dest.writeValue(nickName);
        dest.writeValue(commentDisabled);
    }

    /**
     * The author of the card, read under the names each card kind uses for it.
     */
    public String getUserName() {
        return name;
    }

    public String getReviewerName() {
        return name;
    }

    public String getCommenterName() {
        return name;
    }

    public String getLikerName() {
        return name;
    }

    public String getSharerName() {
        return name;
    }

    /**
     * Every image getter from here to getSharerImage, plus getPhoto and getPhotoUrl, returns
     * photo. setPhoto is its only setter.
     */
    public String getProfileImage() {
        return photo;
    }

    public String getProfilePicUrl() {
        return photo;
    }

    public String getImageUrl() {
        return photo;
    }

    public String getLogoUrl() {
        return photo;
    }

    public String getUserImage() {
        return photo;
    }

    public String getReviewerImage() {
        return photo;
    }

    public String getCommenterImage() {
        return photo;
    }

    public String getLikerImage() {
        return photo;
    }

    public String getSharerImage() {
        return photo;
    }

    /**
     * getMobileNumber, getUserNumber, isPlaying and getTopicHash all return mobile.
     * setMobileNumber, setPlainMobile and setShortMobile all write it.
     */
    public String getMobileNumber() {
        return mobile;
    }

    public String getUserNumber() {
        return mobile;
    }

    /**
     * All ten getters from here to getSharerUniqueId return mobileUid.
     */
    public String getUserId() {
        return mobileUid;
    }

    public String getUniqueId() {
        return mobileUid;
    }

    public String getProfileId() {
        return mobileUid;
    }

    public String getReviewerSocialId() {
        return mobileUid;
    }

    public String getReviewerUniqueId() {
        return mobileUid;
    }

    public String getCommenterSocialId() {
        return mobileUid;
    }

    public String getCommenterUniqueId() {
        return mobileUid;
    }

    public String getLikerSocialId() {
        return mobileUid;
    }

    public String getSharerSocialId() {
        return mobileUid;
    }

    public String getSharerUniqueId() {
        return mobileUid;
    }

    /**
     * The action of the post: POST, SHARE or PROMO.
     */
    public String getPostType() {
        return action;
    }

    public String getActionType() {
        return action;
    }

    public String getSource() {
        return action;
    }

    /**
     * What the actor did on the card: commenter, liker, SHARE ...
     */
    public String getActorType() {
        return type;
    }

    public String getRole() {
        return type;
    }

    public String getBlockStatus() {
        return blocked;
    }

    public String getCode() {
        return language;
    }

    public String getContent() {
        return reviewText;
    }

    public String getDescription() {
        return reviewText;
    }

    public String getText() {
        return reviewText;
    }

    /**
     * getRating and getOverallRating both return ratings, the text parsed from "ratings".
     */
    public String getRating() {
        return ratings;
    }


    public Long getPostId() {
        return revId;
    }


    public String getInternalReviewId() {
        return internalRevId;
    }

    public String getReviewId() {
        return internalRevId;
    }

    public String getSharedRevId() {
        return internalRevId;
    }

    public int getRemovedStatus() {
        return deleted;
    }

    /**
     * The viewer's own reaction code (1 to 6), 0 for none.
     */
    public long getUserReaction() {
        // Unboxes selfEmotion to a primitive long. getEmotion is the variant that turns a null
        // into 0.
        return selfEmotion;
    }

    public Long getReaction() {
        return selfEmotion;
    }

    /**
     * Returns selfEmotion, the same value as getReaction and getMyReaction, not a separate
     * counter.
     */
    public Long getHighlightCount() {
        return selfEmotion;
    }

    /**
     * friendShare comes from "frnd_share". setShareCount replaces it, including with null.
     */
    public Long getShareCount() {
        return friendShare;
    }

    /**
     * The time of the action, in epoch milliseconds as text.
     */
    public String getTimestamp() {
        return age;
    }

    public String getCreatedTime() {
        return age;
    }

    public String getReviewTime() {
        return age;
    }

    public String getCommentTime() {
        return age;
    }

    public String getShareTime() {
        return age;
    }

    public String getProfileType() {
        return ratingCount;
    }

    public String getProfileKey() {
        return ratingCount;
    }

    public String getProfileCode() {
        return followerCount;
    }

    public String getProfileData() {
        return followerCount;
    }

    public String getLandlineNumber() {
        return landline;
    }

    /**
     * The follow status is kept in the blocked field ("A" or "B"), the value setBlockStatus writes.
     */
    public String getFollowStatus() {
        return blocked;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getReactionCount() {
        return likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public long getResponseCount() {
        return responseCount;
    }

    /**
     * How many actions the group of this activity holds.
     */
    public long getCount() {
        return count;
    }

    public ResultCounts getReactionData() {
        return reactionData;
    }

    public long getRemovalReason() {
        return removalReason;
    }

    public int getReviewImageWidth() {
        return imageWidth;
    }

    public int getCommentImageWidth() {
        return imageWidth;
    }

    public int getReviewImageHeight() {
        return imageHeight;
    }

    public int getCommentImageHeight() {
        return imageHeight;
    }

    public String getDocId() {
        return docId;
    }

    public String getId() {
        return docId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setBlockStatus(String blockStatus) {
        this.blocked = blockStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.blocked = followStatus;
    }

    /**
     * profileUrl and displayContent have setters but are neither parceled nor printed by toString.
     * Under Gson's default naming they would bind from "profileUrl" and "displayContent".
     */
    private String profileUrl;
    private String displayContent;

    /**
     * The action of the post (POST, SHARE, PROMO) under the names the home feed reads it by.
     */
    public String getCategory() {
        return action;
    }

    public String getKind() {
        return action;
    }

    public String getSocialId() {
        return mobileUid;
    }

    public String getAuthorId() {
        return mobileUid;
    }

    public String getAuthorName() {
        return name;
    }

    public String getSourceId() {
        return internalRevId;
    }

    public Long getFeedId() {
        return revId;
    }

    /** The age of the action; the feed's paging reads it as the value to page before. */
    public String getRank() {
        return age;
    }

    /**
     * Returns age, the same text as getRank, not a separate value field.
     */
    public String getValue() {
        return age;
    }

    public String getOverallRating() {
        return ratings;
    }

    /** The block/follow status ("A" or "B"), also the hide status of a shared post. */
    public String getHideStatus() {
        return blocked;
    }

    public String getSubjectText() {
        return blocked;
    }

    /**
     * setUserName and setFollowName both overwrite name, so getName, getAuthorName,
     * getOriginalName and every name alias return the new text afterwards.
     */
    public void setUserName(String userName) {
        this.name = userName;
    }

    public void setFollowName(String followName) {
        this.name = followName;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    private String contactName;
    private String displayName;
    private String actionText;
    private String likeId;

    /** The post's text, read as its title and label. */
    public String getTitle() {
        return reviewText;
    }

    public String getLabel() {
        return reviewText;
    }

    /** The kind of action (REVIEW, SHARE, ...) and of card. */
    public String getActivityType() {
        return action;
    }

    public String getSourceType() {
        return action;
    }

    public String getMode() {
        return type;
    }

    public String getCardType() {
        return type;
    }

    public void setActionText(String value) {
        this.actionText = value;
    }

    /** Ids: the review id, the user's social id, the content id and the keys the feed pages by. */
    public Long getRevid() {
        return revId;
    }

    public Long getCursorValue() {
        return revId;
    }

    public Long getOwnerKey() {
        return revId;
    }

    public String getUserSocialId() {
        return mobileUid;
    }

    public String getUserUniqueId() {
        return mobileUid;
    }

    public void setUserSocialId(String value) {
        this.mobileUid = value;
    }

    public String getContentId() {
        return docId;
    }

    public String getKey() {
        return internalRevId;
    }

    /**
     * The cursor key is lastActionAge, while getPosition returns age. The two are separate fields
     * and can hold different values.
     */
    public String getCursorKey() {
        return lastActionAge;
    }

    public String getPosition() {
        return age;
    }

    /** The user's picture and numbers. */
    public String getPhotoUrl() {
        return photo;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setPlainMobile(String value) {
        this.mobile = value;
    }

    public void setShortMobile(String value) {
        this.mobile = value;
    }

    public void setMobileNumber(String value) {
        this.mobile = value;
    }

    /** The name the phone book has for the user, and the name shown. */
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String value) {
        this.contactName = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /** Following (the block/follow status) and the user's own reaction. */
    public String getFollowState() {
        return blocked;
    }

    /**
     * getEmoType returns the boxed value, which may be null. setEmoType takes a primitive, so it
     * can only store a number.
     */
    public Long getEmoType() {
        return selfEmotion;
    }

    public void setEmoType(long value) {
        this.selfEmotion = value;
    }

    /**
     * likeId is shared by getLikeId/getReactionId and setLikeId/setReactionId.
     */
    public String getLikeId() {
        return likeId;
    }

    public String getReactionId() {
        return likeId;
    }

    public void setLikeId(String value) {
        this.likeId = value;
    }

    public void setReactionId(String value) {
        this.likeId = value;
    }

    /** A bookmark is the saved flag and its id. */
    public String getBookmarkId() {
        return savedId;
    }

    public void setBookmarkId(String value) {
        this.savedId = value;
    }

    public String getBookmarkStatus() {
        return saved;
    }

    public void setBookmarkStatus(String value) {
        this.saved = value;
    }

    /** The post's text, written under the names the comment screen uses. */
    public void setText(String value) {
        this.reviewText = value;
    }

    public void setTitle(String value) {
        this.reviewText = value;
    }

    public String getMediaType() {
        return type;
    }

    public void setSource(String value) {
        this.action = value;
    }

    /** The id of the shared post. */
    public String getSharedId() {
        return internalRevId;
    }

    /** The reaction counts, and the viewer's own reaction (its emotion code). */
    public ResultCounts getReactionCounts() {
        return reactionData;
    }

    public Long getEmotionCode() {
        return selfEmotion;
    }

    public Long getMyReaction() {
        return selfEmotion;
    }

    /**
     * This overloads setSelfEmotion(Long). A long argument binds here and stores a non-null value,
     * while a Long or null argument binds to the boxed version. setMyReaction, setReaction,
     * setEmotion and setEmoType store into the same field.
     */
    public void setSelfEmotion(long value) {
        this.selfEmotion = value;
    }

    public void setMyReaction(long value) {
        this.selfEmotion = value;
    }

    public void setReaction(long value) {
        this.selfEmotion = value;
    }

    public void setLikeCount(long value) {
        this.likeCount = value;
    }

    /** The user's kind (the "type" of the owner), read as the user type by the social screens. */
    public String getUserType() {
        // Delegates to getType, so it returns type.
        return getType();
    }

    /** The user's mobile, which the social feed reads under this name to resolve a contact name. */
    public String isPlaying() {
        // Returns a String, not a boolean, through getMobile, so it follows whichever mobile
        // setter ran last.
        return getMobile();
    }

    private String memberId;
    private boolean deleting;
    private boolean reportable;

    /** The display name resolved from the phone's contacts; not in JSON or the parcel. */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * getHeaderId goes through getPostId to revId, and getPageKey goes through getProfileKey to
     * ratingCount.
     */
    public Long getHeaderId() {
        return getPostId();
    }

    public String getPageKey() {
        return getProfileKey();
    }

    /** The user's own reaction on the post (0 for none). */
    public long getEmotion() {
        // A null selfEmotion, as left by a JSON null or setSelfEmotion(null), yields 0. Any other
        // value is returned as stored, so 3 returns 3.
        return selfEmotion == null ? 0L : selfEmotion;
    }

    public void setEmotion(long emotion) {
        this.selfEmotion = emotion;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    /** Whether the post's owner turned comments off (1) or not (0). */
    @SerializedName("comment_disabled")
    private int commentDisabled;

    /**
     * Set through setters only and never parceled.
     */
    private String reactionStatus;
    private boolean muted;
    private boolean repeat;

    public int getCommentDisabled() {
        return commentDisabled;
    }

    /** The reaction text shown on the card (who reacted), set by the feed after a reaction. */
    public String getReactionStatus() {
        return reactionStatus;
    }

    public void setReactionStatus(String reactionStatus) {
        this.reactionStatus = reactionStatus;
    }

    /**
     * Long overload that writes likeCount through setLikeCount.
     */
    public void setReactionCount(long value) {
        setLikeCount(value);
    }

    /** The count as the server sends it; blank or non-numeric text counts as 0. */
    public void setReactionCount(String value) {
        long count = 0L;
        try {
            count = Long.parseLong(value.trim());
        } catch (Exception e) {
        }
        setReactionCount(count);
    }

    public void setShareCount(Long value) {
        this.friendShare = value;
    }

    public void setActionType(String value) {
        setSource(value);
    }

    public void setFollowState(String value) {
        setFollowStatus(value);
    }

    /** The name as the server sent it, before a contact name is shown in its place. */
    public String getOriginalName() {
        // Returns name as it currently stands. setUserName and setFollowName write the same field.
        return name;
    }

    /** The age of the action, sent as before_age to page past it. */
    public String getBeforeAge() {
        return getAge();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** The post's own counters (its "globalcount"), copied from a refreshed copy of the post. */
    public GlobalCount getStats() {
        return stats;
    }

    public void setStats(GlobalCount stats) {
        this.stats = stats;
    }

    /** The viewer's like on the post: the kind of reaction (its emotion code), "0" for none. */
    public String getLikeType() {
        // Formats getEmotion, so a selfEmotion of 4 gives "4" and a null selfEmotion gives "0".
        return String.valueOf(getEmotion());
    }

    /**
     * Parses the same way as setReactionCount(String): "2" or " 2 " stores 2, while null, blank or
     * non-numeric text stores 0, which getLikeType then renders as "0".
     */
    public void setLikeType(String likeType) {
        long emotion = 0L;
        try {
            emotion = Long.parseLong(likeType.trim());
        } catch (Exception e) {
        }
        setEmotion(emotion);
    }

    /** 1 when the viewer has shared the post already ("shareByme"). */
    public long getSelfFlag() {
        return getShareByMe();
    }

    /** A topic owner carries the topic's hash in its mob field, as the topic cards read it. */
    public String getTopicHash() {
        return getMobile();
    }

    public String getNickName() {
        return nickName;
    }

    private String displayTitle;

    /** The title shown under the name on a video card (the user's nickname). */
    public void setDisplayTitle(String displayTitle) {
        // displayTitle has no @SerializedName and is not parceled. It only holds what this setter
        // stores.
        this.displayTitle = displayTitle;
    }
}
