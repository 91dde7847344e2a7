package com.velrevan.search.social.events;

/**
 * Posted when the status of a profile changes: its id and the new status.
 */
public class ProfileStatusEvent {

    private final String id;
    private final String status;

    public ProfileStatusEvent(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
