package com.velrevan.search.social.events;

/**
 * Posted when a profile is blocked or unblocked: its mobile number and the block status.
 */
public class BlockStatusEvent {

    private final String mobile;
    private final String status;

    public BlockStatusEvent(String mobile, String status) {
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
