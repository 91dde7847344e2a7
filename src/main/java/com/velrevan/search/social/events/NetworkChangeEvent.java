package com.velrevan.search.social.events;

/**
 * Posted (sticky) when the network connection changes, so that screens whose last load failed
 * load again.
 */
public class NetworkChangeEvent {
}
