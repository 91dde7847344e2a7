package com.velrevan.search.social;

import android.os.Parcel;

import com.velrevan.search.model.ResultCounts;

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
    private boolean following;
    private boolean muted;
    private boolean repeat;
    private boolean deleting;
    private boolean reportable;
    private long active;
    private long activeType;

    public SocialPost3() {
    }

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

    public String getDisplayName() {
        return getResolvedName();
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

    public String getText() {
        return getSharedText();
    }

    public String getFollowState() {
        return getFollowStatus();
    }

    public void setFollowState(String followState) {
        setFollowStatus(followState);
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /** The viewer's own reaction to the share, and the share's reaction counts. */
    public long getMyReaction() {
        return getSelfEmo();
    }

    public void setMyReaction(long reaction) {
        setSelfEmo(reaction);
    }

    public long getEmoType() {
        return getSelfEmo();
    }

    public void setEmoType(long emoType) {
        setSelfEmo(emoType);
    }

    public ResultCounts getEmoCount() {
        return getReactionCounts();
    }

    /** Playback options of a shared video. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** Whether the sharer is the active one in the share pager, and on which page. */
    public void setActive(long active) {
        this.active = active;
    }

    public void setActiveType(long activeType) {
        this.activeType = activeType;
    }

    /** What the viewer may do with the share: delete it, report it. */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }
}
