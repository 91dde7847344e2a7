/*
 * After a seek on the inline player, passes the captured mediaPlayer, not the callback's mp, to
 * playerListener.onPrepared, only when a listener exists and getDuration2 returns 0.
 */
package com.velrevan.search.social;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPreparedListener parent;
    final MediaPlayer mediaPlayer;

    SeekCompleteListener(VideoPreparedListener parent, MediaPlayer mediaPlayer) {
        this.parent = parent;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (parent.playerListener != null && parent.playerListener.getDuration2() == 0) {

            parent.playerListener.onPrepared(mediaPlayer);
        }
    }
}
