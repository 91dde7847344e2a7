package com.velrevan.search.social.events;

/**
 * Posted when the follow status of a profile changes: its mobile number and the new status.
 */
public class FollowEvent {

    private final String postId;
    private final String status;

    public FollowEvent(String postId, String status) {
        this.postId = postId;
        this.status = status;
    }

    public String getPostId() {
        return postId;
    }

    public String getStatus() {
        return status;
    }
}
