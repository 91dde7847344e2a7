package com.velrevan.search.social.news;

import com.velrevan.search.social.controls.VolumeState;

/**
 * What the news detail list asks of its screen besides the story callbacks: the sort order, the
 * playback state of the header video and the list's paging state.
 */
public interface NewsClickListener {

    void setSortOrder(int sortOrder);

    /** True while the screen is paused, so no video starts and the next story is not opened. */
    boolean isPaused();

    /** Starts (true) or stops (false) the periodic playback-progress update of the header video. */
    void setPlaybackTracking(boolean create);

    VolumeState getVolumeState();

    void onPageChanged(int itemSize);

    void onPositionChanged(int pos);

    void onIndexChanged(int index);

    void onVisibilityChanged(boolean state, int position);

    void onStateChanged(int state);

    void onRefresh();

    int getProgress();

    int getCount();

    boolean isHideItem();
}
