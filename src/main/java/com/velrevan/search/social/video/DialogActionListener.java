/*
 * Callback contract for a dialog cancelled with JSON data and for an item's playback-state change.
 */
package com.velrevan.search.social.video;

import org.json.JSONObject;

public interface DialogActionListener {
    void onAlertDialogCancelWithAction(JSONObject data);

    void onPlaybackChanged(int itemIndex, int playbackState, boolean playWhenReady, int playbackPosition);
}
