package com.velrevan.search.social;

import androidx.annotation.NonNull;

import com.velrevan.search.social.controls.VolumeState;

/**
 * Holds the playback-info type that the product and catalogue rows save and restore: the same
 * window, position and volume as {@link com.velrevan.search.social.controls.PlaybackInfo}.
 */
public final class PlaybackInfoModel {

    private PlaybackInfoModel() {
    }

    public static class PlaybackInfo extends com.velrevan.search.social.controls.PlaybackInfo {

        public PlaybackInfo() {
            super();
        }

        public PlaybackInfo(int window, long position) {
            super(window, position);
        }

        public PlaybackInfo(int window, long position, @NonNull VolumeState volume) {
            super(window, position, volume);
        }
    }
}
