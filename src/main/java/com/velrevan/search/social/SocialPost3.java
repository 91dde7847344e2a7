package com.velrevan.search.social;

import android.os.Parcel;

/**
 * One share (or reply) of a post as the share lists read it: a {@link SocialReply} (who shared it,
 * what they wrote, its counts, reactions and flags) with the further names the screens read its
 * ids under, and the sharer's display state (resolved name, follow and connection status).
 */
public class SocialPost3 extends SocialReply {

    private String userName;
    private String resolvedName;
    private String shortMobile;
    private String userId;
    private String sharerId;
    private String revId;
    private String followStatus;
    private String connectionStatus;
    private boolean highlighted;
    private boolean expanded;

    protected SocialPost3(Parcel in) {
        super(in);
    }

    public String getUserName() {
        return userName != null ? userName : getName();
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

    public void setDisplayName(String displayName) {
        setResolvedName(displayName);
    }

    /** The sharer's mobile number without its country code. */
    public void setShortMobile(String shortMobile) {
        this.shortMobile = shortMobile;
    }

    /** The sharer's social id: their mobile number. */
    public String getSocialId() {
        return getMobile();
    }

    /** The sharer's unique social id. */
    public String getUniqueId() {
        return getMobileUid();
    }

    public String getUserId() {
        return userId != null ? userId : getMobileUid();
    }

    public String getSharerId() {
        return sharerId != null ? sharerId : getMobileUid();
    }

    /** The review id of this share. */
    public long getInternalReviewId() {
        return getInternalRevId();
    }

    /** The review id of the shared post. */
    public String getRevId() {
        return revId != null ? revId : String.valueOf(getSharedRevId());
    }

    public String getRevid() {
        return getRevId();
    }

    /** What the sharer wrote with the share. */
    public String getShareText() {
        return getSharedText();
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

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
