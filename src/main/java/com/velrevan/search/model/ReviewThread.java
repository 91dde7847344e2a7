package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.social.ShareSummary;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialReply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A review with its replies. Only owner is mapped from JSON. Comments are set through setComments
 * or rebuilt from a parcel.
 */
public class ReviewThread implements Serializable, Parcelable {
    public static final Creator<ReviewThread> CREATOR = new Creator<ReviewThread>() {
        @Override
        public ReviewThread createFromParcel(Parcel in) {
            return new ReviewThread(in);
        }

        @Override
        public ReviewThread[] newArray(int size) {
            return new ReviewThread[size];
        }
    };
    private static final long serialVersionUID = -6567584808589557400L;

    @Expose
    @SerializedName("owner")
    private Review owner;

    private List<SocialReply> comments = new ArrayList<>();

    @Expose
    @SerializedName("summary")
    private ShareSummary summary;

    public ReviewThread() {
    }

    /**
     * Reads owner, then comments, matching writeToParcel. Swapping either side desynchronizes
     * them.
     */
    public ReviewThread(Parcel in) {
        owner = (Review) in.readValue(Review.class.getClassLoader());
        in.readList(comments, SocialReply.class.getClassLoader());
        summary = (ShareSummary) in.readValue(ShareSummary.class.getClassLoader());
        liked = in.readInt() != 0;
        disliked = in.readInt() != 0;
        hideStatus = in.readInt();
        hideShareId = in.readInt();
    }

    public List<SocialReply> getComments() {
        return comments;
    }

    public Review getOwner() {
        return owner;
    }

    public void setComments(List<SocialReply> comments) {
        this.comments = comments;
    }

    public void setOwner(Review owner) {
        this.owner = owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores owner as a Parcelable with its class name, so Review's CREATOR
        // rebuilds it. A null owner reads back as null.
        dest.writeValue(owner);
        dest.writeList(comments);
        dest.writeValue(summary);
        dest.writeInt(liked ? 1 : 0);
        dest.writeInt(disliked ? 1 : 0);
        dest.writeInt(hideStatus);
        dest.writeInt(hideShareId);
    }

    /**
     * The thread's owner is the original post and its poster; these getters read it under the
     * names the social card binder uses.
     */
    public Review getOriginalPost() {
        return owner;
    }

    public Review getOriginalOwner() {
        return owner;
    }

    public Review getPost() {
        return owner;
    }

    public Review getSharedPost() {
        return owner;
    }

    public Review getSharedOwner() {
        return owner;
    }

    public Review getLatestActivity() {
        return owner;
    }

    public Review getShareCounts() {
        return owner;
    }

    public Review getLanguageInfo() {
        return owner;
    }

    /**
     * The replies are the thread's items: its images, shares, reactions and the users in it.
     */
    public List<SocialReply> getItems() {
        return comments;
    }

    public List<SocialReply> getImages() {
        return comments;
    }

    public List<SocialReply> getShareList() {
        return comments;
    }

    public List<SocialReply> getReactionList() {
        return comments;
    }

    public List<SocialReply> getUsers() {
        return comments;
    }

    public long getTotalCount() {
        return comments.size();
    }

    public ShareSummary getSummary() {
        return summary;
    }

    public ShareSummary getShareData() {
        return summary;
    }

    /** What the sharer wrote with the share (the summary's text). */
    public String getShareText() {
        return summary != null ? summary.getText() : null;
    }

    /** The poster of the thread's original post, read as the sharer and as the thread's info. */
    public Review getSharerInfo() {
        return owner;
    }

    public Review getSharedBy() {
        return owner;
    }

    public Review getInfo() {
        return owner;
    }

    public Review getReview() {
        return owner;
    }

    /**
     * The replies under the names the home feed reads them by; the feed casts an entry to the
     * reply kind it expects.
     */
    public List<SocialReply> getPosts() {
        return comments;
    }

    public List<SocialReply> getReviews() {
        return comments;
    }

    public List<SocialReply> getEntries() {
        return comments;
    }

    public List<SocialReply> getParticipants() {
        return comments;
    }

    public List<SocialReply> getPostList() {
        return comments;
    }

    public List<SocialReply> getInlinePosts() {
        return comments;
    }

    public List<SocialReply> getSharedItems() {
        return comments;
    }

    public List<SocialReply> getSharedPosts() {
        return comments;
    }

    /** The original post of a shared thread, read as its source and as the shared result. */
    public Review getOriginal() {
        return owner;
    }

    public Review getSharedSource() {
        return owner;
    }

    public Review getSharedResult() {
        return owner;
    }

    public Review getOriginalReview() {
        return owner;
    }

    public Review getOriginalPoster() {
        return owner;
    }

    public Review getSharedItem() {
        return owner;
    }

    public Review getSource() {
        return owner;
    }

    public Review getAuthor() {
        return owner;
    }

    /** The thread's replies, read as its shares and its replies. */
    public List<SocialReply> getShares() {
        return comments;
    }

    public List<SocialReply> getReplies() {
        return comments;
    }

    public List<SocialReply> getShareEntries() {
        return comments;
    }

    public List<SocialReply> getSharers() {
        return comments;
    }

    public List<SocialReply> getOthers() {
        return comments;
    }

    public List<SocialReply> getSharedReactions() {
        return comments;
    }

    public List<SocialReply> getSharedUsers() {
        return comments;
    }

    /** The post's sharers (the share rows of a shared post) become the thread's replies. */
    public void setComments(ArrayList<? extends SocialPost3> sharers) {
        this.comments = new ArrayList<SocialReply>(sharers);
    }

    public void setOthers(List<? extends SocialPost3> others) {
        this.comments = new ArrayList<SocialReply>(others);
    }

    /** The users tagged in a share are its other users. */
    public List<SocialReply> getTaggedUsers() {
        return comments;
    }

    private boolean liked;
    private boolean disliked;
    private int hideStatus;
    private int hideShareId;

    /** The ids a delete sends: the original post's review id and the share's own id. */
    public Long getPostTxnId() {
        return owner != null ? owner.getRevId() : null;
    }

    public String getShareTxnId() {
        return owner != null ? owner.getSharedId() : null;
    }

    public String getSharerId() {
        return owner != null ? owner.getSharerSocialId() : null;
    }

    /** The viewer's like or dislike of the shared post. */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    /** 1 while the share is hidden from the viewer, with the id of the hidden share. */
    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public void setHideShareId(int hideShareId) {
        this.hideShareId = hideShareId;
    }

    /** The count a comment result hands the card's counters with a share: the shared post's comments. */
    public long getCorrelationId() {
        return owner != null ? owner.getCommentCount() : 0L;
    }
}
