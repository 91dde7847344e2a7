/*
 * Holder whose single SocialFeedFragment2 reference is set at construction and only read
 * afterwards through getResult.
 */
package com.velrevan.search.social.video;

import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

public class SearchResultWrapper {

    private SocialFeedFragment2 result;

    public SearchResultWrapper(SocialFeedFragment2 result) {
        this.result = result;
    }

    public SocialFeedFragment2 getResult() {
        return result;
    }
}
