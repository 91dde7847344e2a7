package com.velrevan.search.social;

/**
 * Posted on the EventBus when the social pages must reload, e.g. after the user logs in.
 */
public class SocialRefreshEvent {
}
