package com.velrevan.search.social.video;

import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

/**
 * Hands the feed fragment that supplies the feed's category and language to the fragment that
 * shows the feed, posted on the event bus.
 */
public class FeedFragmentEvent {

    private final SocialFeedFragment2 fragment;

    public FeedFragmentEvent(SocialFeedFragment2 fragment) {
        this.fragment = fragment;
    }

    public SocialFeedFragment2 getFragment() {
        return fragment;
    }
}
