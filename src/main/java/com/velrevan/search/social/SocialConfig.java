package com.velrevan.search.social;

/**
 * The media-source builders a SocialRequest can be given.
 */
public final class SocialConfig {

    /** Picks the source kind from the file extension or the URI (MediaSourceFactory's default). */
    public static final MediaSourceFactory DEFAULT = MediaSourceFactory.DEFAULT_FACTORY;

    private SocialConfig() {
    }
}
