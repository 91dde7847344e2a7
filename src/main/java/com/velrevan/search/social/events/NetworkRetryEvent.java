package com.velrevan.search.social.events;

/**
 * Asks the videos page to retry loading its tabs once the network is back.
 */
public class NetworkRetryEvent {
}
