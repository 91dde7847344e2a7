package com.velrevan.search.social.events;

/**
 * Posted when the user has logged out.
 */
public class LogoutEvent {
}
