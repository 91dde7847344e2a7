/*
 * Callback that reports an edited comment and its place in the list.
 */
package com.velrevan.search.social;

public interface CommentUpdateListener {
    void onCommentUpdated(SocialPost2 socialPost, int position, int replyPosition);
}
