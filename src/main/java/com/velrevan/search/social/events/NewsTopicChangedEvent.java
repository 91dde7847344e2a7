package com.velrevan.search.social.events;

/**
 * Posted when the user follows or unfollows a news topic or profile: its id and the new state
 * ("A" follows, "B" unfollows; or a block status).
 */
public class NewsTopicChangedEvent {

    private final String id;
    private final String value;

    public NewsTopicChangedEvent(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getFollowState() {
        return value;
    }
}
