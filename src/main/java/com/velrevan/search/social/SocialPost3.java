package com.velrevan.search.social;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

/**
 * One share of a post: who shared it (name, mobile, ids, picture), what they wrote, its counts and
 * reactions, and whether it is hidden or the sharer blocked. The ids go under several names, as the
 * screens read them.
 */
public class SocialPost3 implements Serializable {

    private String name;
    private String userName;
    private String mobile;
    private String mobileUid;
    private String userId;
    private String sharerId;
    private String profilePic;
    private Long internalRevId;
    private String revId;
    private String sharedRevId;
    private String sharedText;
    private String updatedAt;
    private String blocked;
    private String followStatus;
    private String connectionStatus;
    private int likeCount;
    private int shareCount;
    private int commentCount;
    private int selfEmo;
    private ResultCounts emo;
    private Long hidden = 0L;
    private int hiddenType;
    private String shortMobile;
    private String resolvedName;
    private String userNote;
    private boolean selected;
    private boolean pinned;
    private boolean highlighted;
    private boolean expanded;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName != null ? userName : name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The name shown for the sharer (as saved in the user's contacts), when one was found. */
    public String getResolvedName() {
        return resolvedName;
    }

    public void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setShortMobile(String shortMobile) {
        this.shortMobile = shortMobile;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }

    /** The sharer's social id: their mobile number. */
    public String getSocialId() {
        return mobile;
    }

    /** The sharer's unique social id. */
    public String getUniqueId() {
        return mobileUid;
    }

    public String getUserId() {
        return userId;
    }

    public String getSharerId() {
        return sharerId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    /** The review id of this share. */
    public Long getInternalRevId() {
        return internalRevId;
    }

    public Long getInternalReviewId() {
        return getInternalRevId();
    }

    /** The review id of the shared post. */
    public String getRevId() {
        return revId;
    }

    public String getRevid() {
        return getRevId();
    }

    public String getSharedRevId() {
        return sharedRevId != null ? sharedRevId : revId;
    }

    /** What the sharer wrote with the share. */
    public String getSharedText() {
        return sharedText;
    }

    public String getShareText() {
        return getSharedText();
    }

    /** When the share was last updated, in epoch milliseconds as text. */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setBlockStatus(String blockStatus) {
        setBlocked(blockStatus);
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /** The note the user wrote on this share. */
    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** The current user's own reaction (emo code), 0 for none. */
    public int getSelfEmo() {
        return selfEmo;
    }

    /** The share's reaction counts. */
    public ResultCounts getEmo() {
        return emo;
    }

    /** 1 when hidden. */
    public Long getHidden() {
        return hidden;
    }

    public void setHidden(Long hidden) {
        this.hidden = hidden;
    }

    public int getHiddenType() {
        return hiddenType;
    }
}
