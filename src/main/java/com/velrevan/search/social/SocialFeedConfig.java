package com.velrevan.search.social;

/**
 * Settings the social feed's video rows share.
 */
public class SocialFeedConfig {

    /** How much of a row, in percent, must be on screen before its video plays on its own. */
    public static final int AUTOPLAY_THRESHOLD = 50;
}
