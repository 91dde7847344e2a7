/*
 * Data model for a social post that also serves as a comment or reply: replies nest as further
 * instances, and the same object feeds both post and comment screens. Many setters and getters are
 * aliases over one shared field, such as revId behind the comment, review, thread and plain ids,
 * so writing through any alias changes what all of them return. It can travel as Serializable or
 * as Parcelable. The Parcel form holds only the first eighteen fields, in one fixed order that
 * writeToParcel and the Parcel constructor share.
 */
package com.velrevan.search.social;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SocialPost2 implements Serializable, Parcelable {

    private String userId;
    private String userName;
    private String avatarUrl;
    private long createdAt;
    private String title;
    private String description;
    private long likeCount;
    private long viewCount;
    private String type;
    private String mediaUrl;
    private String shareUrl;
    private String location;
    /** 0 posted, 1 being sent, 2 sending failed. */
    private int status;
    /**
     * Nullable, unlike the primitive counters; writeValue and readValue carry a null rating
     * through a Parcel intact.
     */
    private Integer rating;
    private long postedAt;
    /**
     * These boxed flags start as false. writeToParcel unboxes them, so each must be non-null when
     * the object is parceled.
     */
    private Boolean followed = false;
    private Boolean blocked = false;
    private Boolean verified = false;
    /**
     * Starts as an empty list, so getReplies returns non-null unless setReplies was given null. It
     * is not written to a Parcel, so a parceled copy comes back with an empty list.
     */
    private List<SocialPost2> replies = new ArrayList<>();
    private String mobile;
    private String displayName;
    private String ageText;
    private String revId;
    private String next;
    private String reactionType;
    private long hidden;
    private boolean expanded;
    private boolean selected;
    private boolean editing;
    private long replyCount;
    private int replyPage;
    private boolean replyOpen;
    private boolean liked;
    private boolean disliked;
    private Boolean reported = false;
    private Boolean unfollowed = false;
    private ArrayList<String> taggedUsers = new ArrayList<>();
    private ArrayList<String> taggedIds = new ArrayList<>();

    /**
     * Reads the eighteen parceled fields in exactly the order writeToParcel writes them, so a new
     * parceled field must be added at the same place in both. The casts unbox the Longs that
     * readValue returns; the three flags are bytes, with non-zero meaning true. Every other field
     * keeps its declaration default.
     */
    protected SocialPost2(Parcel in) {
        userId = (String) in.readValue(String.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        avatarUrl = (String) in.readValue(String.class.getClassLoader());
        createdAt = (Long) in.readValue(long.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        likeCount = (Long) in.readValue(long.class.getClassLoader());
        viewCount = (Long) in.readValue(long.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        mediaUrl = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        location = (String) in.readValue(String.class.getClassLoader());
        status = in.readInt();
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
        postedAt = (Long) in.readValue(Long.class.getClassLoader());
        followed = in.readByte() != 0;
        blocked = in.readByte() != 0;
        verified = in.readByte() != 0;
    }

    public SocialPost2() {
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to make typed arrays.
     */
    public static final Creator<SocialPost2> CREATOR = new Creator<SocialPost2>() {
        @Override
        public SocialPost2 createFromParcel(Parcel in) {
            return new SocialPost2(in);
        }

        @Override
        public SocialPost2[] newArray(int size) {
            return new SocialPost2[size];
        }
    };

    public void setUserName(String user) {
        userName = user;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setCreatedAt(long date) {
        this.createdAt = date;
    }

    public void setPostedAt(long postedAt) {
        this.postedAt = postedAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReplies(List<SocialPost2> replies) {
        this.replies = replies;
    }

    public long getLikeCount() {

        return likeCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getRating() {

        return rating;
    }

    public int getStatus() {

        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public long getPostedAt() {
        return postedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public List<SocialPost2> getReplies() {
        return replies;
    }

    public Boolean isBlocked() {
        return blocked;
    }

    public Boolean isVerified() {
        return verified;
    }

    public Boolean isFollowed() {
        return followed;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor field for field: status goes through writeInt, the other
     * values through writeValue, and each Boolean flag as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(avatarUrl);
        dest.writeValue(createdAt);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(likeCount);
        dest.writeValue(viewCount);
        dest.writeValue(type);
        dest.writeValue(mediaUrl);
        dest.writeValue(shareUrl);
        dest.writeValue(location);
        dest.writeInt(status);
        dest.writeValue(rating);
        dest.writeValue(postedAt);

        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
    }

    /** The commenter: picture, names, number and social id, under the names the comment list uses. */
    public String getImageUrl() {
        return avatarUrl;
    }

    public void setPhoto(String photo) {
        this.avatarUrl = photo;
    }

    public String getName() {
        return userName;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getUniqueId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /** The number without its country code. */
    public void setShortMobile(String shortMobile) {
        // Fills the number only when it is empty. If setMobile(a) ran first, setShortMobile(b)
        // keeps a; if setShortMobile(b) runs first, mobile is b until a later setMobile replaces
        // it.
        if (this.mobile == null) {
            this.mobile = shortMobile;
        }
    }

    /** The name the phone book has for the commenter, when one was found. */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Alias of getDisplayName; both read displayName.
     */
    public String getResolvedName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The comment: its text, ids, time and rating. */
    public String getText() {
        return description;
    }

    public void setReview(String review) {
        this.description = review;
    }

    public void setRevId(String revId) {
        this.revId = revId;
    }

    /**
     * Lower-case alias, routed through setRevId so that revId has a single writer.
     */
    public void setRevid(String revId) {
        setRevId(revId);
    }

    public long getTimestamp() {
        return createdAt;
    }

    /**
     * This long overload writes createdAt, the same field that setCreatedAt and setTimestamp write
     * and getTimestamp reads. The String overload below keeps its text in a separate field.
     */
    public void setAge(long time) {
        this.createdAt = time;
    }

    /** The age as the server words it ("2 hours ago"). */
    public void setAge(String age) {
        this.ageText = age;
    }

    /**
     * Narrowing cast: a value outside int range wraps, so 4294967297 is stored as 1.
     */
    public void setRatings(long ratings) {
        this.rating = (int) ratings;
    }

    public void setNext(String next) {
        this.next = next;
    }

    /** The count the server gives; until one is set, the replies loaded so far. */
    public long getReplyCount() {
        // Worked cases: replyCount 12 returns 12 whatever is loaded; replyCount 0 with three
        // replies loaded returns 3; replyCount 0 with replies null returns 0.
        return replyCount > 0 || replies == null ? replyCount : replies.size();
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    /** The page of replies loaded last, and whether the replies are shown open. */
    public void setReplyPage(int replyPage) {
        this.replyPage = replyPage;
    }

    public void setReplyOpen(boolean replyOpen) {
        this.replyOpen = replyOpen;
    }

    /** The replies to a comment form the thread that the comment's id names. */
    public String getThreadId() {
        return revId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setReported(Boolean reported) {
        this.reported = reported;
    }

    public void setUnfollowed(Boolean unfollowed) {
        this.unfollowed = unfollowed;
    }

    public ArrayList<String> getTaggedUsers() {
        return taggedUsers;
    }

    public ArrayList<String> getTaggedIds() {
        return taggedIds;
    }

    /** The viewer's reaction to the comment ("" for none). */
    public String getLikeStatus() {
        return reactionType;
    }

    public void setReactionType(String reactionType) {
        this.reactionType = reactionType;
    }

    /** Hidden comments (a non-zero flag) show as hidden. */
    public boolean isHidden() {
        return hidden != 0;
    }

    public void setHidden(long hidden) {
        this.hidden = hidden;
    }

    /**
     * Maps true to 1 and false to 0, so isHidden gives back the same boolean.
     */
    public void setHidden(boolean hidden) {
        setHidden(hidden ? 1L : 0L);
    }

    /**
     * setHiddenFlag, setHiddenValue and both setHidden overloads all end in setHidden(long).
     */
    public void setHiddenFlag(long hidden) {
        setHidden(hidden);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The comment's id is its review id; these name it as the comment screen reads it. */
    public String getCommentId() {
        return revId;
    }

    public String getId() {
        return revId;
    }

    public String getReviewId() {
        return revId;
    }

    public void setCommentId(String commentId) {
        setRevId(commentId);
    }

    public void setReviewId(String reviewId) {
        setRevId(reviewId);
    }

    /** The commenter's social id is the number with its country code ("91-..."). */
    public String getSocialId() {
        return mobile;
    }

    /**
     * Writes mobile through setMobile, so it replaces any short number. setPlainMobile differs: it
     * keeps an existing value.
     */
    public void setSocialId(String socialId) {
        setMobile(socialId);
    }

    public void setMobileNumber(String mobile) {
        setMobile(mobile);
    }

    public void setPlainMobile(String mobile) {
        setShortMobile(mobile);
    }

    public void setUserImage(String image) {
        setPhoto(image);
    }

    /**
     * setImageUrl, setUserImage and setPhoto all write avatarUrl, which getImageUrl and
     * getAvatarUrl return.
     */
    public void setImageUrl(String image) {
        setPhoto(image);
    }

    public void setResolvedName(String name) {
        setDisplayName(name);
    }

    public void setTimestamp(long time) {
        setAge(time);
    }

    /**
     * setText and setReview both replace description, which getText and getDescription return.
     */
    public void setText(String text) {
        setReview(text);
    }

    /**
     * setReviewType and setLikeStatus both set reactionType, which getLikeStatus reads back.
     */
    public void setReviewType(String reviewType) {
        setReactionType(reviewType);
    }

    public void setLikeStatus(String likeStatus) {
        setReactionType(likeStatus);
    }

    public void setHiddenValue(int hidden) {
        setHidden((long) hidden);
    }

    public void setNextJson(String next) {
        setNext(next);
    }

    /** Whether the comment is open in the editor. */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Alias of setFollowed; isFollowed reads the same Boolean.
     */
    public void setFollowing(Boolean following) {
        setFollowed(following);
    }
}
