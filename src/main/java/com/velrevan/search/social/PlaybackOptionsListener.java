/*
 * Callback that receives the repeat mode, shuffle state, three enablement flags and the available
 * repeat modes together in one call.
 */
package com.velrevan.search.social;

public interface PlaybackOptionsListener {

    void onPlaybackOptionsChanged(
            int repeatMode,

            boolean shuffleModeEnabled,

            boolean playbackOptionsEnabled,

            boolean shuffleButtonEnabled,

            boolean repeatToggleEnabled,

            int availableRepeatModes);

}
