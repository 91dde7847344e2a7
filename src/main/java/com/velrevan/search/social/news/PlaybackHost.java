/*
 * Contract for a media player: progress and seeking, repeat, pause and volume, control visibility
 * and play state, with the volume state returned by getControls.
 */
package com.velrevan.search.social.news;

import com.velrevan.search.social.controls.VolumeState;

public interface PlaybackHost {
    void setProgress(int val);

    int getMax();

    void setRepeat(boolean b, final int type);

    void setPaused(boolean b);

    boolean isShowing();

    VolumeState getControls();

    int getProgress();

    void hideControls();

    void seekTo(final int progress);

    boolean isPlaying();

    void setVolume(final int volume);
}
