package com.velrevan.search.social.events;

/**
 * Posted when a deep link switches the app's language; the social feed reloads on it.
 */
public class LanguageChangedEvent {
}
