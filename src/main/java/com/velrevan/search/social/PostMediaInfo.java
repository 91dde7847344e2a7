package com.velrevan.search.social;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

/**
 * The media of a social feed post and its counts (FeedItem.getMediaInfo()). It travels inside a
 * FeedItem through a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class PostMediaInfo implements Serializable {
    private long id;
    private long reactionType;
    private long likeCount;
    private long commentCount;
    private long reactionCount;
    private ResultCounts reactionData;

    public long getId() {
        return id;
    }

    public long getReactionType() {
        return reactionType;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public long getReactionCount() {
        return reactionCount;
    }

    public ResultCounts getReactionData() {
        return reactionData;
    }
}
