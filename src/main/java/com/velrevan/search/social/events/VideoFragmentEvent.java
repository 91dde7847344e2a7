package com.velrevan.search.social.events;

import com.velrevan.search.social.feed.VideosLandingFragment;

/**
 * Answers a {@link VideoFragmentRequestEvent} with the videos page.
 */
public class VideoFragmentEvent {

    private final VideosLandingFragment fragment;

    public VideoFragmentEvent(VideosLandingFragment fragment) {
        this.fragment = fragment;
    }

    public VideosLandingFragment getFragment() {
        return fragment;
    }
}
