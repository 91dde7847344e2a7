package com.velrevan.search.social.events;

/**
 * Posted when the social pages change; hosts rebuild their menu bars.
 */
public class SocialRefreshTriggerEvent {
}
