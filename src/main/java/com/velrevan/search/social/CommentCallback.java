package com.velrevan.search.social;

/**
 * A listener for the comment screen's comments. SocialCommentActivity keeps a field of this type
 * (commentListener) that nothing sets or calls, so it declares no members.
 */
public interface CommentCallback {
}
