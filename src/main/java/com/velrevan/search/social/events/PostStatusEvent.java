package com.velrevan.search.social.events;

/**
 * Posted when the status of a post changes: its id and the new status.
 */
public class PostStatusEvent {

    private final String id;
    private final String status;

    public PostStatusEvent(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPostId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
