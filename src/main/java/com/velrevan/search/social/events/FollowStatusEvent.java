package com.velrevan.search.social.events;

/**
 * Posted when the follow or block status of a profile changes: its mobile number and the new
 * status.
 */
public class FollowStatusEvent {

    private final String mobile;
    private final String status;

    public FollowStatusEvent(String mobile, String status) {
        this.mobile = mobile;
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }
}
