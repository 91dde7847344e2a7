/*
 * Wraps one search filter source object, supplied at construction and returned as the same
 * reference by getVideo.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.social.video.SearchFilterSource;

public class VideoHolder {

    private SearchFilterSource video;

    public VideoHolder(SearchFilterSource video) {
        this.video = video;
    }

    public SearchFilterSource getVideo() {
        return video;
    }
}
