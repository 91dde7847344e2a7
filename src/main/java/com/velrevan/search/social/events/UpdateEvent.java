package com.velrevan.search.social.events;

/**
 * Posted when a news story is updated: its id, the type of the update and its new state.
 */
public class UpdateEvent {

    private final String revId;
    private final String type;
    private final String state;

    public UpdateEvent(String revId, String type, String state) {
        this.revId = revId;
        this.type = type;
        this.state = state;
    }

    public String getRevId() {
        return revId;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
