package com.velrevan.search.social.video;

import android.content.Intent;

import com.velrevan.search.model.FeedItem;

/**
 * The video feed page that a video feed adapter's rows talk back to: the follow, unhide and share
 * actions of a row, the retry of the footer, the page's progress polling and paused state, and
 * the screens the rows start (a Fragment's own startActivity and startActivityForResult).
 */
public interface VideoPageHost {

    void followPerson(int position, boolean isShare, int sharePos);

    void unhidePost(int position);

    /** The footer's retry once the network is back: paging resumes. */
    void reloadOnNetwork();

    void openShareDialog(FeedItem item, int position, boolean isShare, int sharePos);

    /** Starts (true) or stops (false) polling the playing row's progress. */
    void setProgressPolling(boolean enabled);

    /** While the page is paused, rows don't start playing on their own. */
    boolean isPlaybackPaused();

    void setPlayingPosition(int position);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
