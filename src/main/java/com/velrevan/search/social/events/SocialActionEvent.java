package com.velrevan.search.social.events;

/**
 * Carries an action on the social feed.
 */
public class SocialActionEvent {

    private final String action;

    public SocialActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
