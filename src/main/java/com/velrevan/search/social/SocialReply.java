/*
 * Model of one reply, filled from JSON by Gson under the serialized names and carried between
 * Android components as a Parcelable or as Java Serializable. Most state is ids, counts, author
 * data and reaction codes from the server. pinned, selected, userNote, shouldPlay and
 * forceFullscreen carry no @Expose, so a Gson instance that honors @Expose neither reads nor
 * writes them. Many accessors near the end are aliases for the same fields, so a write through one
 * name is visible through every other name.
 */
package com.velrevan.search.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

public class SocialReply implements Serializable, Parcelable {

    /**
     * Fixed so that Java-serialized copies stay readable after compatible edits. Changing it makes
     * older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2829007217952252603L;

    @Expose
    @SerializedName("shared_revid")
    private long sharedRevId;

    @Expose
    @SerializedName("docid")
    private String docId;

    @Expose
    @SerializedName("compid")
    private String companyId;

    
    /**
     * Local flag outside the JSON mapping. It still survives parceling as one byte, as selected
     * does.
     */
    private boolean pinned = false;

    public void setHidden(long hidden) {
        this.hidden = hidden;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setHiddenType(long hiddenType) {
        this.hiddenType = hiddenType;
    }
    public void setMobileUid(String uid){
        this.mobileUid = uid;
    }
    public void setSelected(boolean selected){
        this.selected = selected;
    }
    public void setName(String name){
        this.name=name;
    }

    public void setSelfEmo(long selfEmo) {
        this.selfEmo = selfEmo;
    }

    @Expose
    @SerializedName("internal_revid")
    private long internalRevId;
    @Expose
    @SerializedName("like_count")
    private long likeCount;
    @Expose
    @SerializedName("comment_count")
    private long commentCount;
    @Expose
    @SerializedName("emo")
    private ResultCounts emo;
    @Expose
    @SerializedName("share_count")
    private long shareCount;
    @Expose
    @SerializedName("shared_text")
    private String sharedText;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("mobileuid")
    private String mobileUid;

    public void setSharedText(String sharedText) {
        this.sharedText = sharedText;
    }

    @Expose
    @SerializedName("dp")
    private String profilePic;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("hidden")
    private long hidden;

    @Expose
    @SerializedName("selfemo")
    private long selfEmo = 0;

    private boolean selected = false;

    private String userNote;

    /**
     * This initializer and those on rcount, fcount and selfEmo survive Gson parsing when the JSON
     * omits the key, because Gson builds the object through the public no-arg constructor.
     */
    @Expose
    @SerializedName("blocked")
    private String blocked = "A";

    @Expose
    @SerializedName("rcount")
    private String rcount = "";

    @Expose
    @SerializedName("fcount")
    private String fcount = "";


    @Expose
    @SerializedName("hiddentype")
    private long hiddenType;

    public String getBlocked() {
        return blocked;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public ResultCounts getEmo() {
        return emo;
    }

    public String getFcount() {
        return fcount;
    }

    public long getHidden() {
        return hidden;
    }

    public long getHiddenType() {
        return hiddenType;
    }

    public long getInternalRevId() {
        return internalRevId;
    }

    public long getLikeCount() {
        return likeCount;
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

    public String getRcount() {
        return rcount;
    }

    public long getSelfEmo() {
        return selfEmo;
    }

    public long getShareCount() {
        return shareCount;
    }

    public long getSharedRevId() {
        return sharedRevId;
    }

    public String getSharedText() {
        return sharedText;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Used by Gson and by code that builds a reply by hand. The field initializers run here.
     */
    public SocialReply() {
    }

    /**
     * Reads 23 values in exactly writeToParcel's order. A new field must go at the same position
     * in both, or every later value lands in the wrong field. long.class.getClassLoader() is null,
     * so the default loader is used, and that loader resolves boxed Long and String.
     */
    protected SocialReply(Parcel in) {
        // writeValue boxes a long as Long, and this cast unboxes it.
        sharedRevId = (long) in.readValue(long.class.getClassLoader());
        internalRevId = (long) in.readValue(long.class.getClassLoader());
        likeCount = (long) in.readValue(long.class.getClassLoader());
        commentCount = (long) in.readValue(long.class.getClassLoader());
        emo = (ResultCounts) in.readValue(ResultCounts.class.getClassLoader());
        shareCount = (long) in.readValue(long.class.getClassLoader());
        sharedText = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        mobile = (String) in.readValue(String.class.getClassLoader());
        mobileUid = (String) in.readValue(String.class.getClassLoader());
        profilePic = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        hidden = (long) in.readValue(long.class.getClassLoader());
        selfEmo = (long) in.readValue(long.class.getClassLoader());
        // Each boolean travels as one byte: 1 for true, 0 for false.
        selected = in.readByte() != 0;
        pinned = in.readByte() != 0;
        userNote = (String) in.readValue(String.class.getClassLoader());
        blocked = (String) in.readValue(String.class.getClassLoader());
        rcount = (String) in.readValue(String.class.getClassLoader());
        fcount = (String) in.readValue(String.class.getClassLoader());
        hiddenType = (long) in.readValue(long.class.getClassLoader());
        docId = (String) in.readValue(String.class.getClassLoader());
        companyId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Framework entry point that Parcel readers use to rebuild single replies and arrays of them.
     */
    public static final Creator<SocialReply> CREATOR = new Creator<SocialReply>()
    {
        @Override
        public SocialReply createFromParcel(Parcel in) {
            return new SocialReply(in);
        }

        @Override
        public SocialReply[] newArray(int size) {
            return new SocialReply[size];
        }
    };

    /**
     * shouldPlay and forceFullscreen are not written, so a reply rebuilt from a parcel has both
     * set to false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sharedRevId);
        dest.writeValue(internalRevId);
        dest.writeValue(likeCount);
        dest.writeValue(commentCount);
        dest.writeValue(emo);
        dest.writeValue(shareCount);
        dest.writeValue(sharedText);
        dest.writeValue(name);
        dest.writeValue(mobile);
        dest.writeValue(mobileUid);
        dest.writeValue(profilePic);
        dest.writeValue(updatedAt);
        dest.writeValue(hidden);
        dest.writeValue(selfEmo);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeValue(userNote);
        dest.writeValue(blocked);
        dest.writeValue(rcount);
        dest.writeValue(fcount);
        dest.writeValue(hiddenType);
        dest.writeValue(docId);
        dest.writeValue(companyId);
    }

    /**
     * A reply's author, counts and reactions read under the names the social card binder uses.
     */
    public String getUserName() {
        return name;
    }

    public String getUserImage() {
        return profilePic;
    }

    public String getUserId() {
        return mobileUid;
    }

    public String getDocId() {
        return docId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getReactionCount() {
        return likeCount;
    }

    public ResultCounts getCounts() {
        return emo;
    }

    /**
     * Set only through the setters below, and part of neither the JSON form nor the parcel form.
     */
    private boolean shouldPlay;
    private boolean forceFullscreen;

    /** The viewer's own reaction to the reply and the reply's reaction counts. */
    public long getReaction() {
        return selfEmo;
    }

    public void setReaction(long reaction) {
        setSelfEmo(reaction);
    }

    public ResultCounts getReactionCounts() {
        return emo;
    }

    /** The viewer's reaction code (1 to 6, 0 for none) and the counts, as a card's media reads them. */
    public long getReactionType() {
        return getSelfEmo();
    }

    public ResultCounts getReactionData() {
        return getReactionCounts();
    }

    public long getReviewId() {
        return internalRevId;
    }

    /** Playback options of a shared video, set from the player's options menu. */
    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public void setForceFullscreen(boolean forceFullscreen) {
        this.forceFullscreen = forceFullscreen;
    }

    /** The reply's ids, text and flags under the names the share lists read them by. */
    public long getId() {
        // Reads the same field as getReviewId.
        return internalRevId;
    }

    public long getSharedId() {
        return sharedRevId;
    }

    public String getShareText() {
        return getSharedText();
    }

    public String getUserUniqueId() {
        return mobileUid;
    }

    /**
     * getUserId, getUserUniqueId and getSharerId all return mobileUid.
     */
    public String getSharerId() {
        return mobileUid;
    }

    /** The block status ("A" allowed, else blocked). */
    public String getCode() {
        return getBlocked();
    }

    /**
     * setHideStatus and setHideType both write hiddenType. The hidden field changes only through
     * setHidden.
     */
    public void setHideStatus(long hiddenType) {
        setHiddenType(hiddenType);
    }

    public void setHideType(long hiddenType) {
        setHiddenType(hiddenType);
    }

    public long getSelfEmotion() {
        return getSelfEmo();
    }

    public void setSelfEmotion(long selfEmo) {
        setSelfEmo(selfEmo);
    }

    /**
     * getReactionTotal, getReactionCount, setCount and setReactionTotal all read or write
     * likeCount.
     */
    public long getReactionTotal() {
        return likeCount;
    }

    public void setReactionTotal(long likeCount) {
        setLikeCount(likeCount);
    }

    public void setCount(long likeCount) {
        setLikeCount(likeCount);
    }
}
